/*
 * Maps one photo entry from JSON: id, main-photo marker, image url and description. The is_main
 * marker is kept as text, not as a boolean.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Photo implements Serializable {
    @JsonProperty("id")
    public String id;
    @JsonProperty("is_main")
    public String isMain;
    @JsonProperty("url")
    public String url;
    @JsonProperty("description")
    public String description;
}
