/*
 * Maps a category listing response: each "categories" element is a wrapper whose only read key is
 * "category", and each category's "sub_categories" elements likewise wrap one "sub_category".
 * Reaching a subcategory therefore goes
 * Categories.get(i).category.subcategories.get(j).subcategory. Lists and wrapped objects start
 * non-null, so a missing key leaves an empty list or an object of nulls, and unknown keys are
 * skipped.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ArticleCategoryList implements Serializable{

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("count")
	public String count;

	@JsonProperty("categories")
	public ArrayList<Categories> Categories = new ArrayList<Categories>();


	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Categories implements Serializable{
		@JsonProperty("category")
		public Category category = new Category();
	}

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Category implements Serializable{
		@JsonProperty("id")
		public String id;

		@JsonProperty("name")
		public String name;

		@JsonProperty("content")
		public String content;

		@JsonProperty("blurb")
		public String blurb;
		
		/**
		 * The JSON key here is camel case "lastModifiedDate" while the field uses underscores; the
		 * annotation, not the field name, decides the match.
		 */
		@JsonProperty("lastModifiedDate")
		public String last_modified_date;
		
		@JsonProperty("vertical")
		public String vertical;
		
		@JsonProperty("status")
		public String status;

		@JsonProperty("sub_category_count")
		public String subCategoryCount;

		@JsonProperty("sub_categories")
		public ArrayList<Subcategories> subcategories = new ArrayList<Subcategories>();
	}

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Subcategories implements  Serializable{
		@JsonProperty("sub_category")
		public Subcategory subcategory = new Subcategory();
	}

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Subcategory implements Serializable{
		@JsonProperty("id")
		public String id;

		@JsonProperty("car_make_desc")
		public String carMakeDesc;
	}

}
