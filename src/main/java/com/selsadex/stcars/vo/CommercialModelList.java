/*
 * Groups commercial models by make. Each element of "commercials" wraps a "commercial" object
 * holding one commercial_make_id and the ModelCommercial entries under "models", so the models for
 * element i are read as commercials.get(i).commercial.models. Missing inner keys leave an empty
 * object and an empty list instead of null.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommercialModelList implements Serializable {

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("commercials")
	public ArrayList<ModelCommercials> commercials = new ArrayList<CommercialModelList.ModelCommercials>();

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ModelCommercials implements Serializable {

		@JsonProperty("commercial")
		public ModelCommercialChild commercial = new ModelCommercialChild();
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ModelCommercialChild implements Serializable {

		@JsonProperty("commercial_make_id")
		public String commercialMakeId;

		@JsonProperty("models")
		public ArrayList<ModelCommercial> models = new ArrayList<ModelCommercial>();
	}

}
