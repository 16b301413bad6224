/*
 * Maps a response holding an st701 string and a "Coe" array. Each record carries a bid date, five
 * category values cat_a to cat_e, comments, and a nested Arrow object whose five fields line up
 * with those categories by letter.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CoeList implements Serializable {

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("Coe")
	public ArrayList<Coe> coes = new ArrayList<Coe>();

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Coe implements Serializable {

		@JsonProperty("id")
		public String id;

		@JsonProperty("bid_date")
		public String bidDate;

		@JsonProperty("cat_a")
		public String catA;

		@JsonProperty("cat_b")
		public String catB;

		@JsonProperty("cat_c")
		public String catC;

		@JsonProperty("cat_d")
		public String catD;

		@JsonProperty("cat_e")
		public String catE;

		@JsonProperty("comments")
		public String comments;

		/**
		 * The JSON key is literally "0"; a record without it keeps the empty Arrow created here,
		 * so every arrow field reads null.
		 */
		@JsonProperty("0")
		public Arrow arrow = new Arrow();
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Arrow implements Serializable {

		@JsonProperty("a_arrow")
		public String aArrow;

		@JsonProperty("b_arrow")
		public String bArrow;

		@JsonProperty("c_arrow")
		public String cArrow;

		@JsonProperty("d_arrow")
		public String dArrow;

		@JsonProperty("e_arrow")
		public String eArrow;

	}
}
