package com.selsadex.stcars.fcm;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the reply of the registration server, read by Gson from {"Token": "..."}.
 */
public class TokenObject {

    @SerializedName("Token")
    private String token;

    public String getToken() {
        return token;
    }
}
