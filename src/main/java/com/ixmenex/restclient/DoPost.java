package com.ixmenex.restclient;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

class DoPost {

  void doPost(RestClient restClient) throws UnsupportedEncodingException, RestException {
    // The query string is not appended here, so params travel only in the body.
    HttpPost request = new HttpPost(restClient.url);
    BasicHttpParams httpParameters = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(httpParameters, 40000);
    HttpConnectionParams.setSoTimeout(httpParameters, 40000);
    request.addHeader("Content-Type", restClient.contentType);
    for (NameValuePair h : restClient.headers) {
      request.addHeader(h.getName(), h.getValue());
    }

    if (!restClient.params.isEmpty()) {
      request.setEntity(new UrlEncodedFormEntity(restClient.params));
    }
    // A later setEntity replaces the form body, so jsonObject keys outrank jsonBody, which
    // outranks params; with param a=1 and JSON key k=v, the body sent is {"k":"v"}.
    if (restClient.jsonObject.length() > 0) {
      String json = restClient.jsonObject.toString();
      if (!TextUtils.isEmpty(json)) {
        request.setEntity(new StringEntity(json));
      } else {
        request.setEntity(new StringEntity(restClient.jsonBody));
      }
    } else if (!TextUtils.isEmpty(restClient.jsonBody)) {
      request.setEntity(new StringEntity(restClient.jsonBody));
    }
    request.setParams(httpParameters);
    restClient.executeRequest(request);
  }

}
