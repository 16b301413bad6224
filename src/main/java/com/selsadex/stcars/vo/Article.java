/*
 * Describes one article as Jackson reads it from JSON: the outer object holds a single "post" key
 * whose object fills the nested Post, and keys not mapped here are skipped because of
 * ignoreUnknown. Every Post field is a String, so ids, dates and status arrive as raw text and are
 * not parsed here.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Article implements Serializable {

	/**
	 * Starts as an empty Post, so an article whose JSON lacks "post" still gives a non-null post
	 * with every field null.
	 */
	@JsonProperty("post")
	public Post post = new Post();


	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Post implements Serializable{

		@JsonProperty("id")
		public String id;

		@JsonProperty("title")
		public String title;

		@JsonProperty("content")
		public String content;

		@JsonProperty("carmake")
		public String carmake;

		@JsonProperty("articletype")
		public String articletype;

		@JsonProperty("articleblurb")
		public String articleblurb;

		@JsonProperty("publishdate")
		public String publishdate;

		@JsonProperty("thumbnail_photo")
		public String thumbnailPhoto;

		@JsonProperty("photo")
		public String photo;

		@JsonProperty("photoblurb")
		public String photoblurb;

		@JsonProperty("author")
		public String author;

		@JsonProperty("last_modified_date")
		public String lastModifiedDate;

		@JsonProperty("permalink")
		public String permalink;

		@JsonProperty("source")
		public String source;

		@JsonProperty("status")
		public String status;
	}

}
