/*
 * Unwraps a JSON shape of {"categories": {"category": [...]}} into a list of category strings,
 * reached as categories.categoryList.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryList implements Serializable {

	/**
	 * Left null when the "categories" key is missing, so check it before reaching the list.
	 */
	@JsonProperty("categories")
	public Categories categories;

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Categories implements Serializable {

		@JsonProperty("category")
		public ArrayList<String> categoryList = new ArrayList<String>();
	}

}
