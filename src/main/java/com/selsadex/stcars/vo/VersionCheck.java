/*
 * Maps a version check reply: a status string, an update flag and a link. update is a real boolean
 * and stays false when the key is absent.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionCheck implements Serializable {
    @JsonProperty("status")
    public String status;

    @JsonProperty("update")
    public boolean update;

    @JsonProperty("link")
    public String link;
}
