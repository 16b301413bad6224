/*
 * Holds a corporate seller account from the "CorpAccount" list of CommercialVehicle. Flags such as
 * suspended and deleted are kept as strings, not booleans, so callers compare the text they carry.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CorpAccount implements Serializable {

	@JsonProperty("membership")
	public String membership;
	@JsonProperty("corp_logo")
	public String corpLogo;
	@JsonProperty("registered_name")
	public String registeredName;
	@JsonProperty("suspended")
	public String suspended;
	@JsonProperty("deleted")
	public String deleted;
	@JsonProperty("web_address")
	public String webAddress;
	@JsonProperty("phone_number")
	public String phoneNumber;

}
