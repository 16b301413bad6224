/*
 * Binds an "id" string and a "location" array of strings; the list is not pre-built, so it stays
 * null when the key is absent.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Location implements Serializable {

	@JsonProperty("id")
	public String id;

	@JsonProperty("location")
	public ArrayList<String> location;
}
