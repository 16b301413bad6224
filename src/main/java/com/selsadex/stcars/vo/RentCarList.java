/*
 * Declares an empty class with no fields or behaviour.
 */
package com.selsadex.stcars.vo;

public class RentCarList {
}
