/*
 * Describes one car sub-model as a Jackson-bound record. Flat snake_case keys fill string fields
 * such as price and power, while capitalised keys carry nested records for features,
 * transmissions, info, spec and price history. Lists and the spec start pre-built, so a missing
 * key leaves them empty rather than null.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarSubModels implements Serializable {

	@JsonProperty("additional_info")
	public String additionalInfo;

	@JsonProperty("car_sub_model_id")
	public String carSubModelId;

	@JsonProperty("car_submodel")
	public String carSubModelName;

	@JsonProperty("car_submodel_status")
	public String carSubModelStatus;

	@JsonProperty("coe")
	public String coe;

	@JsonProperty("coe_category")
	public String coeCategory;

	@JsonProperty("depreciation")
	public String depreciation;

	@JsonProperty("engine_capacity")
	public String engCap;

	@JsonProperty("omv")
	public String omv;

	@JsonProperty("poa")
	public String poa;

	@JsonProperty("power")
	public String power;

	@JsonProperty("price")
	public String price;

	@JsonProperty("top_speed")
	public String topSpeed;

	@JsonProperty("torque")
	public String torque;

	@JsonProperty("wocoe")
	public String wocoe;

	@JsonProperty("zero_to_hundred")
	public String zeroTo100;

	/**
	 * Unlike the fields below, this starts null, so callers must check it when the "SubCarFeat"
	 * key is absent.
	 */
	@JsonProperty("SubCarFeat")
	public CarFeatures carFeatures;

	@JsonProperty("CarTransmission")
	public ArrayList<CarTransmission> carTransmissions = new ArrayList<CarTransmission>();

	@JsonProperty("CarInfo")
	public ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();

	/**
	 * Starts as an empty CarSpec, so a missing key yields a spec whose fields are all null.
	 */
	@JsonProperty("CarSpec")
	public CarSpec carSpec = new CarSpec();

	@JsonProperty("PriceHistory")
	public ArrayList<PriceHistory> priceHistory = new ArrayList<PriceHistory>();
}
