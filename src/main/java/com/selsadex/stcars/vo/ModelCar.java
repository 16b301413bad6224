/*
 * Binds car model keys to fields; the ids are ints, so Jackson must convert each JSON value to a
 * number, and an absent key leaves 0.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelCar implements Serializable {

	@JsonProperty("car_model_id")
	public int modelId;

	@JsonProperty("car_model")
	public String modelName;

	@JsonProperty("car_type_id")
	public int typeId;
}
