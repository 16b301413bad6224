/*
 * Top level of a commercial listing response: st701 and total arrive as strings, and the ads sit
 * two levels down as baseCommercial.adsList. The pre-built wrapper and list mean a reply without
 * ads gives an empty list.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommercialVehicleList implements Serializable {

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("total")
	public String total;

	@JsonProperty("Commercial")
	public BaseCommercial baseCommercial = new BaseCommercial();

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class BaseCommercial implements Serializable {

		@JsonProperty("ads")
		public ArrayList<CommercialVehicleAds> adsList = new ArrayList<CommercialVehicleAds>();
	}
}
