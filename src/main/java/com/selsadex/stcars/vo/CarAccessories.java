/*
 * Maps one accessory ad: the outer object holds a single "Acccessories" key whose object fills
 * ChildAccessories, and list-valued keys such as "suitable_make" and "photos" fill lists that
 * start empty. Every scalar is a String, including price, views and the dates, so no parsing
 * happens here.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CarAccessories implements Serializable {

	/**
	 * Keys match letter for letter, so the JSON must spell this key exactly as written; any other
	 * spelling is skipped as unknown and leaves an empty ChildAccessories.
	 */
	@JsonProperty("Acccessories")
	public ChildAccessories childAccessoriesaccessories = new ChildAccessories();

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class ChildAccessories implements Serializable{
		@JsonProperty("availablity")
		public String availablity;
		
		@JsonProperty("category")
		public String category;
		
		@JsonProperty("condition")
		public String condition;
		
		@JsonProperty("default_photo")
		public String defaultPhoto;
		
		@JsonProperty("description")
		public String description;
		
		@JsonProperty("expiry_date")
		public String expiryDate;
		
		@JsonProperty("features")
		public String features;
		
		@JsonProperty("id")
		public String id;
		
		@JsonProperty("owner")
		public String owner;
		
		@JsonProperty("stage")
		public String stage;
		
		@JsonProperty("status")
		public String status;
		
		@JsonProperty("tags")
		public String tags;
		
		@JsonProperty("title")
		public String title;
		
		@JsonProperty("marked_as_sold_date")
		public String markedAsSoldDate;
		
		@JsonProperty("published_end_date")
		public String publishedEndDate;
		
		@JsonProperty("published_start_date")
		public String publishedStartDate;
		
		@JsonProperty("views")
		public String views;
		
		@JsonProperty("website")
		public String website;
		
		@JsonProperty("location")
		public String location;
		
		@JsonProperty("price")
		public String price;
		
		@JsonProperty("sales_person")
		public ArrayList<SalesPerson> salesPersons = new ArrayList<SalesPerson>();
		
		@JsonProperty("make")
		public String make;
		
		@JsonProperty("suitable_make")
		public ArrayList<SuitableMake> suitableMakes = new ArrayList<SuitableMake>();
		
		@JsonProperty("seller_type")
		public String sellerType;
		
		@JsonProperty("SellerInfo")
		public ArrayList<SellerInfo> sellerInfos = new ArrayList<SellerInfo>();
		
		/**
		 * Unlike the lists, branch has no initial value, so it is null whenever the JSON has no
		 * "branch" key.
		 */
		@JsonProperty("branch")
		public Branch branch;
		
		@JsonProperty("photos")
		public ArrayList<Photo> photos = new ArrayList<Photo>();
		
	}

	/**
	 * Each suitable make arrives as an object holding one "make" string, not as a bare string in
	 * the array.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class SuitableMake implements Serializable{
		@JsonProperty("make")
		public String make;
	}

}
