/*
 * Commercial counterpart of ModelCar, filled from the "models" list of CommercialModelList; its id
 * and type fields are ints, left 0 when their keys are absent.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelCommercial implements Serializable {

	@JsonProperty("commercial_model_id")
	public int modelId;

	@JsonProperty("commercial_model")
	public String modelName;

	@JsonProperty("commercial_type_id")
	public int typeId;
}
