/*
 * Maps one car listing as Jackson reads it. Scalar keys fill String fields, so numbers such as
 * price, mileage and depreciation come in as text and callers must parse them. Related records
 * arrive under capitalized keys such as "CorpAccount" and "CarMake" as arrays, each bound to a
 * list that starts empty, while "CarSpec" is a single object that starts as a new CarSpec. Keys
 * not mapped here are skipped, and a key missing from the JSON keeps the field's initial value.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Car implements Serializable {

	@JsonProperty("id")
	public String id;

	@JsonProperty("title")
	public String title;

	@JsonProperty("price")
	public String price;

    @JsonProperty("poa")
    public String poa;

    @JsonProperty("mileage")
    public String mileage;

    @JsonProperty("omv")
    public String omv;

    @JsonProperty("registration_date")
    public String registrationDate;

	@JsonProperty("expiry_date")
	public String expiryDate;

	@JsonProperty("sold_date")
	public String soldDate;

	@JsonProperty("modified")
	public String modified;

	@JsonProperty("url")
	public String url;

	@JsonProperty("license_plate")
	public String licensePlate;

	@JsonProperty("car_make_id")
	public String carMakeId;

	@JsonProperty("car_model_id")
	public String carModelId;

	@JsonProperty("car_sub_model_id")
	public String carSubModelId;

	@JsonProperty("car_submodel")
	public String carSubmodel;

	@JsonProperty("car_model")
	public String carModel;

	/**
	 * The key is "manufacture" but the field is manufactured; renaming the field keeps the
	 * mapping, changing the annotation value does not.
	 */
	@JsonProperty("manufacture")
	public String manufactured;

	@JsonProperty("description")
	public String description;

	@JsonProperty("no_of_owners")
	public String noOfOwners;

	@JsonProperty("corp_account_id")
	public String corpAccountId;

	@JsonProperty("seller_info_id")
	public String sellerInfoId;

	@JsonProperty("ratings")
	public String ratings;

	@JsonProperty("questions_count")
	public String questionsCount;

	@JsonProperty("car_photos_count")
	public String carPhotosCount;

	@JsonProperty("car_videos_count")
	public String carVideosCount;

	@JsonProperty("additional_info")
	public String additionalInfo;

	@JsonProperty("papervalue")
	public String paperValue;

	@JsonProperty("car_type_id")
	public String carTypeId;

	@JsonProperty("car_transmission_id")
	public String carTransmissionId;

	@JsonProperty("builtin")
	public String builtIn;

	@JsonProperty("vehicle_type_id")
	public String vehicleTypeId;

	@JsonProperty("coe")
	public String coe;
	
	@JsonProperty("coe_expiry")
	public String coeExpiry;

	@JsonProperty("coe_remain")
	public String coeRemain;

	@JsonProperty("coe_category")
	public String coeCategory;

	@JsonProperty("suspended")
	public String suspended;

	/**
	 * Key matching is case-sensitive, so this needs "DealerType" with a capital D, unlike the
	 * snake_case keys around it.
	 */
	@JsonProperty("DealerType")
	public String dealerType;

	@JsonProperty("engine_capacity")
	public String engineCapacity;

	@JsonProperty("features")
	public String features;

	@JsonProperty("accessories")
	public String accessories;

	@JsonProperty("car_submodel_isnew")
	public String carSubmodelIsnew;

	@JsonProperty("fuel")
	public String fueltype;

	@JsonProperty("depreciation")
	public String depreciation;

	@JsonProperty("car_submodel_status")
	public String carSubmodelStatus;

    @JsonProperty("zero_to_hundred")
    public String zero_to_hundred;

    @JsonProperty("top_speed")
    public String topSpeed;

    @JsonProperty("torque")
    public String torque;

    @JsonProperty("power")
    public String power;

	/**
	 * Java serialization of a Car also writes every element of these lists, so the element types
	 * must be serializable for that to succeed.
	 */
	@JsonProperty("CorpAccount")
	public ArrayList<CorpAccount> corpAccounts = new ArrayList<CorpAccount>();

	@JsonProperty("SellerInfo")
	public ArrayList<SellerInfo> sellerInfos = new ArrayList<SellerInfo>();

	@JsonProperty("User")
	public ArrayList<User> users = new ArrayList<User>();

	@JsonProperty("VehicleType")
	public ArrayList<VehicleType> vehicleTypes = new ArrayList<VehicleType>();

	@JsonProperty("CarMake")
	public ArrayList<CarMake> carMakes = new ArrayList<CarMake>();

	@JsonProperty("CarType")
	public ArrayList<CarType> carTypes = new ArrayList<CarType>();

	@JsonProperty("CarTransmission")
	public ArrayList<CarTransmission> carTransmissions = new ArrayList<CarTransmission>();

	@JsonProperty("CarInfo")
	public ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();

	/**
	 * Unlike the others this is one object, not a list; it starts non-null, so carSpec can be read
	 * without a null check when the key is absent.
	 */
	@JsonProperty("CarSpec")
	public CarSpec carSpec = new CarSpec();

	@JsonProperty("CarModel")
	public ArrayList<CarModel> carModels = new ArrayList<CarModel>();

	/**
	 * The "CarPhoto" key fills photos, so searching by the JSON name will not find this field.
	 */
	@JsonProperty("CarPhoto")
	public ArrayList<Photo> photos = new ArrayList<Photo>();

	@JsonProperty("SellerInfoOther")
	public ArrayList<SellerInfoOther> sellerInfoOthers= new ArrayList<SellerInfoOther>();

	@JsonProperty("PriceHistory")
	public ArrayList<PriceHistory> priceHistory= new ArrayList<PriceHistory>();

	@JsonProperty("CarSubModels")
	public ArrayList<CarSubModels> carSubModels = new ArrayList<CarSubModels>();

	/**
	 * Excluded from JSON both ways, so it is never read from or written to the feed; it still
	 * takes part in Java serialization because it is not transient, and each new Car starts
	 * unselected.
	 */
	@JsonIgnore
	public boolean isSelected = false;

}
