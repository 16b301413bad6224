/*
 * Decodes a motoring directory search reply, nested as results, then result, then a list of hit
 * details. Nested objects start non-null, and JSON keys not mapped here are ignored instead of
 * failing the read.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MotoringDirectoryList implements Serializable {
    @JsonProperty("results")
    public Results results = new Results();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Results implements Serializable {
        @JsonProperty("st701")
        public String st701;

        @JsonProperty("result")
        public Result result = new Result();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result implements Serializable {
        @JsonProperty("count")
        public int count;

        @JsonProperty("name")
        public String name;
        
        @JsonProperty("resulthit")
        public ArrayList<MotoringDirectoryDetail> motoringDirectoryDetails = new ArrayList<MotoringDirectoryDetail>();
    }

}
