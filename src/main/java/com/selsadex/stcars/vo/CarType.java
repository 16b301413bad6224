/*
 * Binds a type entry's "id" and "name" keys to strings; CommercialVehicle reads its
 * "CommercialType" list into these.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarType implements Serializable {

	@JsonProperty("id")
	public String id;

	@JsonProperty("name")
	public String name;
}
