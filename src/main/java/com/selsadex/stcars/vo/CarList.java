/*
 * Maps a car search response: "total" is text, and the "Car" object's "ads" array becomes a list
 * of CarAds, so the first listing is baseCar.adsList.get(0).childCar.car when the list is
 * non-empty.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CarList implements Serializable {

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("total")
	public String total;

	@JsonProperty("Car")
	public BaseCar baseCar = new BaseCar();

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class  BaseCar implements Serializable{

		@JsonProperty("ads")
		public ArrayList<CarAds> adsList = new ArrayList<CarAds>();
	}

}
