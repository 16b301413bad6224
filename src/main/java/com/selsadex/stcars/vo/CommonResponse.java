/*
 * Binds the "status" and "msg" keys of a reply to strings; msg is stored in the field named
 * message.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResponse implements Serializable {

	@JsonProperty("status")
	public String status;

	@JsonProperty("msg")
	public String message;
}
