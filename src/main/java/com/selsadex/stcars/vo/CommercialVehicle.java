/*
 * Holds one commercial-vehicle listing as bound from JSON. Snake_case keys fill flat string fields
 * for the ad, its seller and the vehicle, and capitalised keys carry related records as lists,
 * with CarSpec reused for the specification. Every scalar stays a string, including counts, dates
 * and flags such as sold or suspended, so callers parse or compare text. All collections and the
 * spec start pre-built, so a missing key leaves an empty list or a blank spec instead of null,
 * while an absent scalar key leaves null.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommercialVehicle implements Serializable {

	@JsonIgnore
	public boolean isSelected = false;

	@JsonProperty("id")
	public String id;

	@JsonProperty("mileage")
	public String mileage;

	@JsonProperty("coe")
	public String coe;

	@JsonProperty("coe_category")
	public String coeCategory;

	@JsonProperty("coe_remain")
	public String coeRemain;

	@JsonProperty("coe_expiry")
	public String coeExpiry;

	@JsonProperty("manufacture")
	public String manufactured;

	@JsonProperty("depreciation")
	public String depreciation;

	@JsonProperty("engine_capacity")
	public String engineCapacity;

	@JsonProperty("fuel")
	public String fuelType;

	@JsonProperty("no_of_owners")
	public String noOfOwners;

	@JsonProperty("registration_date")
	public String registrationDate;

	@JsonProperty("description")
	public String description;

	@JsonProperty("first_published_date")
	public String firstPublishedDate;

	@JsonProperty("published_date")
	public String publishedDate;

	@JsonProperty("saved_date")
	public String savedDate;

	@JsonProperty("views")
	public String views;

	@JsonProperty("questions_count")
	public String questionsCount;

	@JsonProperty("expiry_date")
	public String expiryDate;

	@JsonProperty("ad_status")
	public String adStatus;

	@JsonProperty("title")
	public String title;

	@JsonProperty("url")
	public String url;

	@JsonProperty("user_id")
	public String userId;

	@JsonProperty("modified")
	public String modified;

	@JsonProperty("sold")
	public String sold;

	@JsonProperty("sold_date")
	public String soldDate;

	@JsonProperty("suspended")
	public String suspended;

	@JsonProperty("corp_account_id")
	public String corpAccountId;

	@JsonProperty("seller_info_id")
	public String sellerInfoId;

	/**
	 * These fields keep car-style names but bind to commercial_* keys; the annotation, not the
	 * field name, decides which JSON key is read.
	 */
	@JsonProperty("commercial_make_id")
	public String carMakeId;

	@JsonProperty("commercial_type_id")
	public String carTypeId;

	@JsonProperty("commercial_transmission_id")
	public String carTransmissionId;

	@JsonProperty("commercial_submodel_isnew")
	public String carSubmodelIsnew;

	@JsonProperty("commercial_submodel_status")
	public String carSubmodelStatus;

	@JsonProperty("commercial_videos_count")
	public String carVideosCount;

	@JsonProperty("commercial_photos_count")
	public String carPhotosCount;

	@JsonProperty("commercial_model_id")
	public String carModelId;

	@JsonProperty("commercial_model")
	public String carModel;

	@JsonProperty("commercial_sub_model_id")
	public String carSubModelId;

	@JsonProperty("commercial_submodel")
	public String carSubmodel;

	@JsonProperty("power")
	public String power;

	@JsonProperty("torque")
	public String torque;

	@JsonProperty("zero_to_hundred")
	public String zero_to_hundred;

	@JsonProperty("top_speed")
	public String topSpeed;

	@JsonProperty("additional_info")
	public String additionalInfo;

	@JsonProperty("price")
	public String price;

	@JsonProperty("omv")
	public String omv;

	@JsonProperty("poa")
	public String poa;

	@JsonProperty("accessories")
	public String accessories;

	@JsonProperty("features")
	public String features;

	@JsonProperty("license_plate")
	public String licensePlate;

	@JsonProperty("version")
	public String version;

	@JsonProperty("vehicle_type_id")
	public String vehicleTypeId;

	/**
	 * Read as a plain string, unlike the other capitalised keys below, so the payload must hold a
	 * scalar value here.
	 */
	@JsonProperty("DealerType")
	public String dealerType;

	@JsonProperty("CorpAccount")
	public ArrayList<CorpAccount> corpAccounts = new ArrayList<CorpAccount>();

	@JsonProperty("SellerInfo")
	public ArrayList<SellerInfo> sellerInfos = new ArrayList<SellerInfo>();

	@JsonProperty("User")
	public ArrayList<User> users = new ArrayList<User>();

	@JsonProperty("VehicleType")
	public ArrayList<VehicleType> vehicleTypes = new ArrayList<VehicleType>();

	/**
	 * The capitalised fields below match their JSON keys and hold types such as CarMake, CarType
	 * and CarInfo, so the same classes serve both car and commercial payloads.
	 */
	@JsonProperty("CommercialMake")
	public ArrayList<CarMake> CommercialMake = new ArrayList<CarMake>();

	@JsonProperty("CommercialType")
	public ArrayList<CarType> CommercialType = new ArrayList<CarType>();

	@JsonProperty("CommercialTransmission")
	public ArrayList<CarTransmission> CommercialTransmission = new ArrayList<CarTransmission>();

	@JsonProperty("CommercialInfo")
	public ArrayList<CarInfo> CommercialInfo = new ArrayList<CarInfo>();

	/**
	 * A single object rather than a list; it starts as an empty CarSpec, so an absent key gives a
	 * spec with every field null.
	 */
	@JsonProperty("CommercialSpec")
	public CarSpec CommercialSpec = new CarSpec();

	@JsonProperty("CommercialModel")
	public ArrayList<CarModel> CommercialModel = new ArrayList<CarModel>();

	@JsonProperty("CommercialPhoto")
	public ArrayList<Photo> photos = new ArrayList<Photo>();

	@JsonProperty("SellerInfoOther")
	public ArrayList<SellerInfoOther> sellerInfoOthers = new ArrayList<SellerInfoOther>();

	@JsonProperty("PriceHistory")
	public ArrayList<PriceHistory> priceHistory = new ArrayList<PriceHistory>();

	/**
	 * Each element is a full CarSubModels record, with its own nested spec, features and price
	 * history.
	 */
	@JsonProperty("CarSubModels")
	public ArrayList<CarSubModels> carSubModels = new ArrayList<CarSubModels>();
}
