/*
 * Holds a branch address as separate string parts read from snake_case keys, such as "block_no"
 * into blockNo; absent parts stay null and unknown keys are skipped, so code building a display
 * address must handle each missing part.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Branch implements Serializable {

	@JsonProperty("name")
	public String name;

	@JsonProperty("block_no")
	public String blockNo;

	@JsonProperty("unit_no")
	public String unitNo;

	@JsonProperty("floor_no")
	public String floorNo;

	@JsonProperty("building_name")
	public String buildingName;

	@JsonProperty("street")
	public String street;

	@JsonProperty("postcode")
	public String postcode;

	@JsonProperty("po_box")
	public String poBox;
	
}
