/*
 * Bundles a request url, its name-value parameters and a request method, which is POST unless a
 * caller changes it.
 */
package com.selsadex.stcars.vo;

import com.ixmenex.restclient.RestClient;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class WebServiceData implements Serializable {
    public String url = null;
    public ArrayList<NameValuePair> parameters = null;
    public RestClient.RequestMethod requestType = RestClient.RequestMethod.POST;
}
