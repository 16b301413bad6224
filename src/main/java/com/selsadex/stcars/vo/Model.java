/*
 * Plain holder linking a model id and name to its make and type ids; every int field defaults to
 * 0.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

public class Model implements Serializable {

	public int modelId;
	public String modelName;
	public int makeId;
	public int typeId;
	public int used;
	public int motoring;
}
