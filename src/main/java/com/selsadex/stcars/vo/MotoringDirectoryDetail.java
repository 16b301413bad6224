/*
 * Holds one motoring directory listing: name, coordinates as strings, contact details, address
 * parts and operating hours, plus its outlets. Both a single "category" string and a "categories"
 * array are mapped, and each is filled only from its own key.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MotoringDirectoryDetail implements Serializable {

	@JsonProperty("name")
	public String name;

	@JsonProperty("latitude")
	public String latitude;

	@JsonProperty("longitude")
	public String longitude;

	@JsonProperty("category")
	public String category;

	/**
	 * This array and the outlets list are not pre-built, so each stays null when its key is
	 * absent.
	 */
	@JsonProperty("categories")
	public String[] categories;

	@JsonProperty("telnumber")
	public String telnumber;

	@JsonProperty("email")
	public String email;

	@JsonProperty("website")
	public String website;

	@JsonProperty("blockhouseno")
	public String blockhouseno;

	@JsonProperty("floor")
	public String floor;

	@JsonProperty("unit")
	public String unit;

	@JsonProperty("buildingname")
	public String buildingName;

	@JsonProperty("city")
	public String city;

	@JsonProperty("zipcode")
	public String zipcode;

	@JsonProperty("street1")
	public String street1;

	@JsonProperty("operatinghours")
	public String operatinghours;

	@JsonProperty("featured")
	public String featured;

	@JsonProperty("outlets")
	public ArrayList<Outlet> outlets;

}
