/*
 * Maps an article listing: the "count" key lands in total as text, and "posts" fills a list of
 * Article, each with its own "post" wrapper; the list stays empty if the key is absent.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ArticleList implements Serializable{
	@JsonProperty("count")
	public String total;

	@JsonProperty("st701")
	public String st701;

	@JsonProperty("posts")
	public ArrayList<Article> posts = new ArrayList<Article>();
}
