/*
 * Maps one price history entry from JSON with id, bid date, coe and price, all strings, so dates
 * and amounts need parsing before use.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceHistory implements Serializable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("bid_date")
    public String bidDate;

    @JsonProperty("coe")
    public String coe;

    @JsonProperty("price")
    public String price;
}
