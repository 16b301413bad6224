/*
 * Maps one ad wrapper where the key "Car" appears twice: the outer "Car" object holds an inner
 * "Car" with the listing and a "SubCarFeat" array of features, so the listing is childCar.car.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CarAds implements Serializable {
	
	@JsonProperty("Car")
	public ChildCar childCar = new ChildCar();

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class ChildCar implements Serializable{
		@JsonProperty("Car")
		public Car car = new Car();
		
		@JsonProperty("SubCarFeat")
		public ArrayList<CarFeatures> carFeatures = new ArrayList<CarFeatures>();
	}
	
}
