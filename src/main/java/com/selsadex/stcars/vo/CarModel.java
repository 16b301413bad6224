/*
 * Reads only "transmission_type" from a model object as text; every other key is skipped.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CarModel implements Serializable {

	@JsonProperty("transmission_type")
	public String transmissionType;

}
