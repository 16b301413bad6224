/*
 * Maps a sales person's name and contact from JSON; Rental reads a list of these from its
 * SellerInfoOther key.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SalesPerson implements Serializable {
    @JsonProperty("name")
    public String name;

    @JsonProperty("contact")
    public String contact;
}
