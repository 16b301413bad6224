/*
 * Maps one outlet entry of a JSON reply: coordinates, street, zipcode, phone number and operating
 * hours, all kept as text.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Outlet implements Serializable {

    @JsonProperty("latitude")
    public String latitude;

    @JsonProperty("longitude")
    public String longitude;

    @JsonProperty("street1")
    public String street1;

    @JsonProperty("zipcode")
    public String zipcode;

    @JsonProperty("telnumber")
    public String telnumber;

    @JsonProperty("operatinghours")
    public String operatinghours;



}
