/*
 * Maps a list of makes where each "cars" element wraps one "car" object; its "car_make_id" and
 * "car_make_name" keys fill id and name, so a make's name is makeList.get(i).carMake.name. Missing
 * wrappers leave empty objects rather than null.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CarMakeList implements Serializable {

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("cars")
	public ArrayList<CarMakeChild1> makeList = new ArrayList<CarMakeChild1>();


	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class  CarMakeChild1 implements Serializable{

		@JsonProperty("car")
		public CarMakeChild2 carMake = new CarMakeChild2();
	}

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class  CarMakeChild2 implements Serializable{

		@JsonProperty("car_make_id")
		public String id;

		@JsonProperty("car_make_name")
		public String name;
	}

}
