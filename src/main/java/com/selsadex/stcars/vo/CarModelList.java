/*
 * Maps a model lookup response: each "cars" element wraps one "car" object that holds the make id
 * and a "models" array, so the models for a make are at cars.get(i).car.models. Lists and wrappers
 * start non-null, so absent keys give empty results instead of null.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CarModelList implements Serializable {

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("cars")
	public ArrayList<ModelCars> cars = new ArrayList<ModelCars>();;

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class  ModelCars implements Serializable{

		@JsonProperty("car")
		public ModelCarChild car = new ModelCarChild();

	}

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class  ModelCarChild implements Serializable{
		
		@JsonProperty("car_make_id")
		public String carMakeId;

		@JsonProperty("models")
		public ArrayList<ModelCar> models = new ArrayList<ModelCar>();
	}

}
