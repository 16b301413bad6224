/*
 * Reads a make list in which each array element under "commercials" wraps its data in a further
 * "commercial" object, so a make's name is read as makeList.get(i).commercialMake.name. Both
 * wrapper levels start pre-built, so a missing key leaves null strings rather than null objects.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommercialMakeList implements Serializable {

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("commercials")
	public ArrayList<CommercialMakeChild1> makeList = new ArrayList<CommercialMakeList.CommercialMakeChild1>();

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CommercialMakeChild1 implements Serializable {

		@JsonProperty("commercial")
		public CommercialMakeChild2 commercialMake = new CommercialMakeChild2();
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CommercialMakeChild2 implements Serializable {

		@JsonProperty("commercial_make_id")
		public String id;

		@JsonProperty("commercial_make_name")
		public String name;
	}
}
