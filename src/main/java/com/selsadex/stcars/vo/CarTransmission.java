/*
 * Binds a transmission entry's "id" and "name" JSON keys to strings, skipping any other keys it
 * contains.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarTransmission implements Serializable {

	@JsonProperty("id")
	public String id;

	@JsonProperty("name")
	public String name;
}
