/*
 * Maps seller contact and address details from JSON: last name, building, home number, street,
 * block, floor, unit, postal code, email, mobile and its country code, plus a price and show
 * flags. The show flags are strings, not booleans, so callers compare the text themselves.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SellerInfo implements Serializable {

    /**
     * Rental holds a list of these under the SellerInfo key.
     */
    @JsonProperty("last_name")
    public String lastName;

    @JsonProperty("building_name")
    public String buildingName;

    @JsonProperty("home_number")
    public String homeNumber;

    @JsonProperty("street")
    public String street;

    @JsonProperty("block")
    public String block;

    @JsonProperty("floor")
    public String floor;

    @JsonProperty("unit")
    public String unit;

    @JsonProperty("seller_email")
    public String sellerEmail;

    @JsonProperty("postal")
    public String postal;

    @JsonProperty("mobile")
    public String mobile;

    @JsonProperty("price")
    public String price;

    @JsonProperty("show_email")
    public String showEmail;

    @JsonProperty("show_username")
    public String showUsername;

    @JsonProperty("show_country")
    public String showCountry;

    @JsonProperty("mobile_country_code")
    public String mobileCountryCode;

}
