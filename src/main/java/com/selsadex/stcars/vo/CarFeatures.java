/*
 * Maps one set of car feature values, each read as a String from a short JSON key and kept as
 * given with no check of its form. Several field names differ from their keys, so the annotation
 * is what decides which JSON value lands where, and unknown keys are skipped.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CarFeatures implements Serializable {

	@JsonProperty("abs")
	public String abs;
	
	@JsonProperty("airbag")
	public String airBag;
	
	/**
	 * Matching is case-sensitive, so "headLights" here and "headlight" further down are separate
	 * keys that fill different fields.
	 */
	@JsonProperty("headLights")
	public String headLights;
	
	@JsonProperty("revsensor")
	public String revsensor;
	
	@JsonProperty("audio")
	public String audio;
	
	@JsonProperty("cruisectrl")
	public String cruiseControl;
	
	@JsonProperty("climatectrl")
	public String climatectrl;
	
	@JsonProperty("frontfog")
	public String frontfog;
	
	@JsonProperty("keyless")
	public String keyless;
	
	@JsonProperty("smkey")
	public String smartKey;
	
	@JsonProperty("leatseat")
	public String leatseat;
	
	@JsonProperty("sportrim")
	public String sportrim;
	
	@JsonProperty("ebd")
	public String ebd;
	
	@JsonProperty("hidlight")
	public String hidlight;
	
	@JsonProperty("roof")
	public String roof;
	
	@JsonProperty("seatdr")
	public String seatdr;
	
	@JsonProperty("seatps")
	public String seatps;
	
	/**
	 * Keys ending in 2, such as "airbag2", are distinct keys with their own fields, not alternates
	 * for the unsuffixed ones.
	 */
	@JsonProperty("airbag2")
	public String airBag2;
	
	@JsonProperty("audioaux")
	public String audioaux;
	
	@JsonProperty("ctrlsteer")
	public String controlOnSteeringWheel;
	
	/**
	 * The key "featadd" fills additional_features, and "featuresremark" below fills remarks;
	 * searching by field name will not find these keys.
	 */
	@JsonProperty("featadd")
	public String additional_features;
	
	@JsonProperty("leatsteer")
	public String leatsteer;
	
	@JsonProperty("multiaircon")
	public String multizoneaircon;
	
	@JsonProperty("rearaircon")
	public String rearaircon;
	
	@JsonProperty("roof2")
	public String roof2;
	
	@JsonProperty("seatdrm")
	public String seatdrm;
	
	@JsonProperty("seatpsm")
	public String seatpsm;
	
	@JsonProperty("sportrim2")
	public String sportrim2;
	
	@JsonProperty("featuresremark")
	public String remarks;

	@JsonProperty("bluetoothInterface")
	public String bluetoothInterface;

	/**
	 * The key is spelled "electricParkBrke" while the field is electricParkBrake; the annotation
	 * must keep the feed's spelling for the value to be read.
	 */
	@JsonProperty("electricParkBrke")
	public String electricParkBrake;
	
	@JsonProperty("rbootrel")
	public String remoteBootRelease;

	@JsonProperty("electricTailgate")
	public String electricTailgate;

	@JsonProperty("navSystm")
	public String navigationSystem;
	
	@JsonProperty("headlight")
	public String autoHeadight;
	
	@JsonProperty("ctrlsteer2")
	public String ctrlSteer2;

	@JsonProperty("paddleshift")
	public String paddleShifters;
	
	@JsonProperty("elecmirrot")
	public String electricalRetractableSideMirror;
	
	@JsonProperty("sidemirrorind")
	public String sidemirrorind;
	
	@JsonProperty("rainsense")
	public String rainSensingWipers;
	
	@JsonProperty("seatkrm")
	public String seatkrm;
	
	@JsonProperty("reverseCamera")
	public String reverseCamera;
	
	@JsonProperty("traction")
	public String tractionControl;
	
	@JsonProperty("dayTimeRunningLights")
	public String dayTimeRunningLights;
	
	@JsonProperty("audioaux2")
	public String audioaux2;
	
}
