/*
 * Wraps one ad entry from the list response. The outer "Commercial" key holds a ChildCommercial,
 * whose own "Commercial" key holds the vehicle, so the vehicle is read as
 * childCommercialList.commercialVehicle. Alongside it sit the feature list and the url, Edit,
 * Copy, Delete, Publish, Sold and Unsold values, all kept as strings.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommercialVehicleAds implements Serializable {

	@JsonProperty("Commercial")
	public ChildCommercial childCommercialList = new ChildCommercial();

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ChildCommercial implements Serializable {

		@JsonProperty("Commercial")
		public CommercialVehicle commercialVehicle = new CommercialVehicle();

		@JsonProperty("SubCommercialFeat")
		public ArrayList<CarFeatures> cvFeatures = new ArrayList<CarFeatures>();

		@JsonProperty("url")
		public String url;

		@JsonProperty("Edit")
		public String edit;

		@JsonProperty("Copy")
		public String copy;

		@JsonProperty("Delete")
		public String delete;

		@JsonProperty("Publish")
		public String publish;

		@JsonProperty("Sold")
		public String sold;

		@JsonProperty("Unsold")
		public String unsold;

	}
}
