/*
 * Reads {"districts": {"district": {...}}}, turning the inner object's keys and values into string
 * map entries.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DistrictList implements Serializable {

	@JsonProperty("districts")
	public Districts districts;

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Districts implements Serializable {

		/**
		 * A HashMap does not keep the JSON key order, so iterating it may list districts in any
		 * order.
		 */
		@JsonProperty("district")
		public Map<String, String> districtsList = new HashMap<String, String>();
	}

}
