/*
 * Wraps one rental advert with six string entries read from the keys Edit, Copy, Delete, Publish,
 * Sold and Unsold.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RentalAds implements Serializable {

    @JsonProperty("Edit")
    public String edit;

    @JsonProperty("Copy")
    public String copy;

    @JsonProperty("Delete")
    public String delete;

    @JsonProperty("Publish")
    public String publish;

    @JsonProperty("Sold")
    public String sold;

    @JsonProperty("Unsold")
    public String unsold;

    /**
     * Starts as an empty Rental, so it stays non-null when the Rental key is absent.
     */
    @JsonProperty("Rental")
    public Rental rental = new Rental();
}
