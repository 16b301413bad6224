/*
 * Maps a user account from JSON: username, email, avatar, suspended flag, modified time and
 * country id. Every field, the suspended flag included, is kept as a string.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {

    @JsonProperty("username")
    public String username;

    @JsonProperty("email")
    public String email;

    @JsonProperty("avatar")
    public String avatar;

    @JsonProperty("suspended")
    public String suspended;

    @JsonProperty("modified")
    public String modified;

    @JsonProperty("country_id")
    public String countryId;
}
