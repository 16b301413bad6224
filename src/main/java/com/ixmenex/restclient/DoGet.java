package com.ixmenex.restclient;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

class DoGet {

  /* Executes general get request  */
  public void doGet(RestClient restClient) throws UnsupportedEncodingException, RestException {
    HttpGet request = new HttpGet(restClient.url + restClient.getFormattedUrl());
    final BasicHttpParams httpParams = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
    HttpConnectionParams.setSoTimeout(httpParams, 40000);
    HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(httpParams, "ISO-8859-1");
    HttpProtocolParams.setUseExpectContinue(httpParams, true);
    // Unlike the other request builders, this one adds no Content-Type header, so only headers
    // from addHeader or resetHeader are sent.
    for (NameValuePair h : restClient.headers) {
      request.addHeader(h.getName(), h.getValue());
    }
    request.setParams(httpParams);
    restClient.executeRequest(request);
  }

}
