/*
 * Maps one rental car advert from a JSON reply: identifiers for type, make, model and
 * transmission, weekday, weekend and promotion rates, publishing dates, and nested lists of
 * photos, locations, seller details and sales persons. Every scalar stays a string, rates and
 * dates included, so callers parse them as needed. Unknown keys are ignored, so extra server
 * fields do not break decoding.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Rental implements Serializable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("stage")
    public String stage;

    @JsonProperty("car_type_id")
    public String carTypeId;

    @JsonProperty("car_make_id")
    public String carMakeId;

    @JsonProperty("car_model_id")
    public String carModelId;

    @JsonProperty("other_model_id")
    public String otherModelId;

    @JsonProperty("weekday_rate")
    public String weekdayRate;

    @JsonProperty("weekend_rate")
    public String weekendRate;

    @JsonProperty("promotion_rate")
    public String promotionRate;

    @JsonProperty("car_transmission_id")
    public String carTransmissionId;

    /**
     * The JSON key is fuel, though the field is named fuelType.
     */
    @JsonProperty("fuel")
    public String fuelType;

    @JsonProperty("engine_capacity")
    public String engineCapacity;

    @JsonProperty("owner")
    public String owner;

    @JsonProperty("website")
    public String website;

    @JsonProperty("tags")
    public String tags;

    @JsonProperty("views")
    public String views;

    @JsonProperty("default_photo")
    public String defaultPhoto;

    @JsonProperty("status")
    public String status;

    @JsonProperty("additional_info")
    public String additionalInfo;

    @JsonProperty("published_start_date")
    public String publishedStartDate;

    @JsonProperty("published_end_date")
    public String publishedEndDate;

    @JsonProperty("expiry_date")
    public String expiryDate;

    @JsonProperty("marked_as_sold_date")
    public String markedAsSoldDate;

    /**
     * The list fields start empty, so a missing key gives an empty list rather than null; branch
     * has no default and stays null when absent.
     */
    @JsonProperty("photos")
    public ArrayList<Photo> photos = new ArrayList<Photo>();

    @JsonProperty("locations")
    public ArrayList<Location> locations = new ArrayList<Location>();

    @JsonProperty("SellerInfo")
    public ArrayList<SellerInfo> sellerInfos = new ArrayList<SellerInfo>();

    @JsonProperty("branch")
    public Branch branch;

    /**
     * Sales persons come from the SellerInfoOther key, not from a key named after the field.
     */
    @JsonProperty("SellerInfoOther")
    public ArrayList<SalesPerson> salesPersons = new ArrayList<SalesPerson>();

}
