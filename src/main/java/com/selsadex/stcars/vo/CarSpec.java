/*
 * Holds one vehicle's specification sheet as read from JSON by Jackson 1.x: each @JsonProperty
 * names the exact JSON key bound to the field beside it, and keys with no matching field are
 * skipped instead of failing the parse. Every value is kept as the raw string, including
 * measurements such as length, width or fuel consumption, so any numeric use must parse it first.
 * An absent key leaves its field null. The same class is reused under the "CarSpec" key of
 * CarSubModels and the "CommercialSpec" key of CommercialVehicle.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Without ignoreUnknown, any JSON key not listed here makes Jackson throw instead of skipping it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarSpec implements Serializable {

	@JsonProperty("abs")
	public String abs;

	@JsonProperty("acceleration")
	public String acceleration;

	@JsonProperty("all_disc")
	public String allDisc;

	@JsonProperty("alloy_wheels")
	public String alloy_wheels;

	@JsonProperty("auto_aircon")
	public String autoAircon;

	@JsonProperty("borexstroke")
	public String borexstroke;

	@JsonProperty("brakes_front")
	public String brakesFront;

	@JsonProperty("brakes_rear")
	public String brakesRear;

	/**
	 * The field name differs from its JSON key, so renaming the field is harmless, but changing
	 * the annotation breaks binding.
	 */
	@JsonProperty("cargo_capacity")
	public String cargo_cap;

	@JsonProperty("cd_changer")
	public String cdChanger;

	@JsonProperty("co2emission")
	public String co2emission;

	@JsonProperty("compression_ratio")
	public String compressionRatio;

	@JsonProperty("curb_weight")
	public String curbWeight;

	@JsonProperty("drive_type")
	public String driveType;

	@JsonProperty("driver_bag")
	public String driverBag;

	@JsonProperty("engine_configuration")
	public String engineConfiguration;

	@JsonProperty("features")
	public String features;

	@JsonProperty("foglamp")
	public String foglamp;

	@JsonProperty("fuel")
	public String fuel;

	@JsonProperty("fuel_consumption")
	public String fuelConsumption;

	@JsonProperty("fuel_tank")
	public String fuelTank;

	@JsonProperty("height")
	public String height;

	@JsonProperty("leather_uphol")
	public String leatherUphol;

	@JsonProperty("length")
	public String length;

	@JsonProperty("passanger_bag")
	public String passangerBag;

	@JsonProperty("power_windows")
	public String powerWindows;

	@JsonProperty("power_wing_mir")
	public String powerWingMir;

	@JsonProperty("rear_headrest")
	public String rearHeadrest;

	@JsonProperty("rear_splitfold")
	public String rearSplitfold;

	@JsonProperty("side_airbag")
	public String sideAirbag;

	@JsonProperty("steering")
	public String steering;

	@JsonProperty("suspension_front")
	public String suspensionFront;

	@JsonProperty("suspension_rear")
	public String suspensionRear;

	@JsonProperty("traction_control")
	public String tractionControl;

	@JsonProperty("transmission_type")
	public String transmissionType;

	@JsonProperty("turning_radius")
	public String turningRadius;

	@JsonProperty("tyre_size")
	public String tyreSize;

	@JsonProperty("upholstery")
	public String upholstery;

	@JsonProperty("wheelbase")
	public String wheelbase;

	@JsonProperty("width")
	public String width;

	@JsonProperty("wocoe")
	public String woCoe;
}
