/*
 * Maps a reply with a status string and a results array, where each result's geometry holds a
 * location of lat and lng strings, read as results.get(i).geometry.location.lat. Nested objects
 * start pre-built, so a missing level gives null strings rather than a null step. None of these
 * types implements Serializable.
 */
package com.selsadex.stcars.vo;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MapLocation {

	@JsonProperty("status")
	public String status;

	@JsonProperty("results")
	public ArrayList<Results> results = new ArrayList<MapLocation.Results>();

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Results {

		@JsonProperty("geometry")
		public Geometry geometry = new Geometry();
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Geometry {
		@JsonProperty("location")
		public Location location = new Location();
	}

	/**
	 * Inside MapLocation the name Location refers to this nested class, not to
	 * com.selsadex.stcars.vo.Location.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Location {
		@JsonProperty("lat")
		public String lat;
		@JsonProperty("lng")
		public String lng;
	}
}
