/*
 * Holds extra listing details read from snake_case keys, such as "road_tax" into roadTax; every
 * value, including instalment and interest rates, stays as unparsed text, and unknown keys are
 * skipped.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CarInfo implements Serializable {

	@JsonProperty("road_tax")
	public String roadTax;

	@JsonProperty("coe_comments")
	public String coeComments;

	@JsonProperty("price_list_url")
	public String priceListUrl;

	@JsonProperty("monthly_instalment")
	public String monthlyInstalment;

	@JsonProperty("interest_rates")
	public String interestRates;

	@JsonProperty("promo")
	public String promo;


}
