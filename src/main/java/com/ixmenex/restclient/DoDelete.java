/*
 * Builds and sends an HTTP DELETE from the shared RestClient state. It uses the URL with its
 * encoded query string, the Content-Type and caller headers, and 40-second connect and read
 * timeouts. Sending the request, capturing the response and mapping errors are left to
 * RestClient.executeRequest.
 */
package com.ixmenex.restclient;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class DoDelete {

  void doDelete(RestClient restClient) throws UnsupportedEncodingException, RestException {
    HttpDelete request = new HttpDelete(restClient.url + restClient.getFormattedUrl());
    HttpParams httpParameters = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(httpParameters, 40000);
    HttpConnectionParams.setSoTimeout(httpParameters, 40000);
    request.addHeader("Content-Type", restClient.contentType);
    for (NameValuePair h : restClient.headers) {
      request.addHeader(h.getName(), h.getValue());
    }
    // Params are sent in the URL's query; they also go into the HttpParams set.
    if (!restClient.params.isEmpty()) {
      for (NameValuePair param : restClient.params) {
        httpParameters.setParameter(param.getName(), param.getValue());
      }
    }
    request.setParams(httpParameters);
    restClient.executeRequest(request);
  }

}
