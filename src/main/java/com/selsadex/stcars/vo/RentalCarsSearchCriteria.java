/*
 * Holds optional company name, category and district filters for a rental car search, each null
 * until set.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RentalCarsSearchCriteria implements Serializable {
    public String companyName = null;
    public String category = null;
    public String district = null;
}
