/*
 * Plain holder of a make's id, name and two int fields; any int left unset reads 0.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

public class Make implements Serializable {

	public int makeId;
	public String makeName;
	public int motoring;
	public int used;
}
