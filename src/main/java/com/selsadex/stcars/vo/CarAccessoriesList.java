/*
 * Maps an accessory search response: "total" is kept as text, and the "Accessories" object holds
 * an "ads" array whose elements become CarAccessories, so an ad is reached through
 * baseAccessories.accessoriesList.get(i).childAccessoriesaccessories.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CarAccessoriesList implements Serializable {

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("total")
	public String total;

	@JsonProperty("Accessories")
	public BaseAccessories baseAccessories = new BaseAccessories();

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class  BaseAccessories implements Serializable{

		@JsonProperty("ads")
		public ArrayList<CarAccessories> accessoriesList = new ArrayList<CarAccessories>();
	}

}
