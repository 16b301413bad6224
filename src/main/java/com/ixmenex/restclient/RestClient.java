package com.ixmenex.restclient;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * This class is android specific and will handle client-server communication
 *
 */
public final class RestClient {
	public static final String APPLICATION_URL_ENCODED = "application/x-www-form-urlencoded";
	public static final String APPLICATION_JSON = "application/json";
	static final String TAG = "RestClient";

	List<NameValuePair> params;
	List<NameValuePair> headers;
	JSONObject jsonObject;
	String url;
	String jsonBody;
	String contentType;
	String userAgent;
	private String response;
	String message;

	int responseCode;
	private Map<String, String> responseHeaders;

	private HttpContext httpContext;
	private CookieStore cookieStore;

  public RestClient(String url, String userAgent, Context context) throws ParseException {
    this.userAgent = userAgent;
    initClient(url);
  }

  /**
	 * Public constructor for RestClient
	 *
	 * @param url
	 *            REST API url
	 * @throws ParseException 
	 */
	public RestClient(String url) throws ParseException {
		this.url = url;
		initClient(url);
	}

	private void initClient(String url) throws ParseException {
		this.url = url;
		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
		responseHeaders = new HashMap<>();
		// Requests default to form encoding until setContentType is called.
		contentType = APPLICATION_URL_ENCODED;
		createHttpContext();
		jsonBody = null;
		jsonObject = new JSONObject();
	}

	/**
	 * Serializes the given object to JSON and uses it as the request body.
	 *
	 * @param object
	 *            The object to serialize
	 * @throws Exception 
	 */
  public void setJsonBody(Object object) throws Exception {
    ObjectMapper mapper = new ObjectMapper();
    StringWriter writer = new StringWriter();
    mapper.writeValue(writer, object);
    this.jsonBody = writer.toString();
    Log.d("TAG", "Json body" + jsonBody);

  }
  
  public void addJsonParam(String key, String value) throws Exception {

    jsonObject.put(key,value);
  }

	/**
	 * Set the content type of the request
	 *
	 * @param contentType
	 */

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

  /**
   * Fills jsonBody only; any addJsonParam entries still take precedence in POST and PUT.
   */
  public void setJSONObject(JSONObject json) {
    jsonBody = json.toString();
  }

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * THE response string from the server
	 *
	 * @return
	 */
	public String getResponse() {
		return response;
	}

	/**
	 * Use to get error message from response.
	 *
	 * @return
	 */
	public String getErrorMessage(){
		return message;
	}

	/**
	 * The Response Code from the server
	 *
	 * @return
	 */
	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * Gets the response headers from api response.
	 *
	 * @return
	 */
	public Map<String, String> getResponseHeaders() {
		return responseHeaders;
	}

	/**
	 * Gets the api url.
	 *
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets the response headers.
	 *
	 * @param responseHeaders
	 */
	public void setResponseHeaders(Map<String, String> responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

	/**
	 * Set the parameters for Get Url
	 */
	public void addParam(String name, String value) {
		// Duplicate names are kept; GET sends all of them in the query string.
		params.add(new BasicNameValuePair(name, value));
	}

	/***
	 * Add the request headers.
	 */
	public void addHeader(String name, String value) {
		// Duplicates are kept and sent as repeated headers; use resetHeader to replace one.
		headers.add(new BasicNameValuePair(name, value));
	}

	/***
	 * Executes the request based on the request method (post, get/put)
	 */
	public void execute(RequestMethod method) throws UnsupportedEncodingException, RestException {
		switch (method) {
			case GET: {
				new DoGet().doGet(this);
				break;
			}
			case POST: {
				new DoPost().doPost(this);
				break;
			}
			case PUT: {
			  new DoPut().doPut(this);
			  break;
			}
      case DELETE:{
        new DoDelete().doDelete(this);
        break;
      }
			default: {
				Log.e(TAG, "Unknown request method!!!");
				break;
			}
		}
	}

	/***
	 * send the request to the http server.
	 *
	 * @param request
	 */
  void executeRequest(HttpUriRequest request) throws RestException {
    // A new client is made for each request and closed in finally; only httpContext, with its
    // cookie store, carries over between calls.
    AndroidHttpClient client = createHttpClient();
    client.getParams().setParameter("http.protocol.cookie-policy", "compatibility");

    InputStream instream = null;
    HttpResponse httpResponse = null;

    try {
      Log.d(TAG, "Requested URL:: " + request.getURI());
      httpResponse = client.execute(request, httpContext);
      extractResponseHeaders(httpResponse.getAllHeaders());
      // On an exception these fields are not updated and keep their values from the previous
      // request.
      responseCode = httpResponse.getStatusLine().getStatusCode();
      message = httpResponse.getStatusLine().getReasonPhrase();

      HttpEntity entity = httpResponse.getEntity();

      if (entity != null) {

        instream = entity.getContent();
        response = RestClient.convertStreamToString(instream);

      }
    } catch (ClientProtocolException e) {
      client.getConnectionManager().shutdown();
      e.printStackTrace();
      throw new RestException(1000, "No network connection.");
    } catch (SocketTimeoutException e) {
      Log.d(TAG, "Socket Timeout Exception");
      client.getConnectionManager().shutdown();
      e.printStackTrace();
      // Timeouts map to code 1025, unknown hosts to 1026 and other I/O failures to 1000.
      throw new RestException(1025, "Connection timed out.");

    } catch(UnknownHostException e){
      Log.d(TAG,"Unknown HostException");
      client.getConnectionManager().shutdown();
      e.printStackTrace();
      throw new RestException(1026, "Connection timed out.");

    } catch(IOException e){
      Log.d(TAG,"IOException InterruptedIOException (ConnectTimeoutException/SocketTimeoutException ) ");
      client.getConnectionManager().shutdown();
      e.printStackTrace();
      throw new RestException(1000, "No network connection.");

    }finally {
      client.close();
      try {
        if (instream != null) {
          instream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

  }

	/***
	 * convert the input stream to a string.
	 *
	 * @param inputStream
	 *            the InputStream
	 * @return the extracted response string
	 */
	private static String convertStreamToString(InputStream inputStream) throws IOException {

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Every line gets "\n", so CRLF becomes LF and a trailing newline is added even if
				// the body lacked one.
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return sb.toString();
	}

	/**
	 * Extract all the response headers from http response
	 *
	 * @param httpHeaders headers from server
	 */
	private void extractResponseHeaders(Header[] httpHeaders) {
		// A repeated header name keeps only its last value.
		for (Header header:httpHeaders){
			// The map is never cleared, so headers from earlier requests on this client remain.
			responseHeaders.put(header.getName(),header.getValue());
		}
	}

	/**
	 * Create HTTP Client with the configured user agent
	 *
	 * @return HTTP Client
	 */
	private AndroidHttpClient createHttpClient() {
		// the default scheme registry validates server certificates for https
		return AndroidHttpClient.newInstance(userAgent);
	}

	/**
	 * Creates HttpContext with cookie.
	 *
	 * @throws java.text.ParseException
	 */
	private void createHttpContext() throws ParseException {
		httpContext = new BasicHttpContext();
		cookieStore = new BasicCookieStore();
		// creating the context and set the cookie store
		httpContext.setAttribute("http.cookie-store", this.cookieStore);

	}

	/**
	 * format the URL parameters
	 *
	 * @return formated Parameters, after the "?" or "&" that joins them to the URL
	 */
	String getFormattedUrl() {
		String parameter = "";
		// With no params the result is "", leaving the URL unchanged.
		if (this.params != null && this.params.size() > 0)
			parameter = (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(this.params, "UTF-8");
		if (parameter != null) {
			// For example, "q=a b" becomes "q=a+b" and then "q=a%20b".
			parameter = parameter.replace("+", "%20");
		}
		return parameter;
	}

	/**
	 * Request method type
	 *
	 */
	public enum RequestMethod {
		GET, POST, PUT,DELETE
	}

  /**
   * The first header whose name matches exactly (case-sensitive) is replaced; otherwise the header
   * is appended.
   */
  public void resetHeader(String name, String value) {
    int index = -1;
    for (int i=0; i<headers.size();i++){
      if (headers.get(i).getName().equals(name)){
        index = i;
        break;
      }
    }
    if (index==-1){
      headers.add(new BasicNameValuePair(name, value));
    }else {
      headers.set(index, new BasicNameValuePair(name, value));
    }
  }
}
