/*
 * Maps a vehicle type from JSON as an id and a name, both strings, with unknown keys ignored.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleType implements Serializable {
    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;
}
