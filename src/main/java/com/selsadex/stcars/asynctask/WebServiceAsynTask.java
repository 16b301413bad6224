package com.selsadex.stcars.asynctask;

import android.os.AsyncTask;

import com.ixmenex.restclient.RestClient;
import com.ixmenex.restclient.RestException;
import com.selsadex.stcars.exception.STCarsException;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.vo.WebServiceData;

/**
 * Sends one web service request in the background and hands the raw reply (or the error) to the
 * callback on the UI thread.
 */
public class WebServiceAsynTask extends AsyncTask<Void, Void, String> {

	/**
	 * System property naming the server to use instead of the one in the request URLs, e.g.
	 * "http://127.0.0.1:8123".
	 */
	public static final String API_URL_PROPERTY = "stcars.api.url";

	private WebServiceData data = null;
	private byte requestId = 0x00;
	private WebServiceCallback callback = null;
	private STCarsException exception = null;

	/**
	 * @param _data The request to send
	 * @param _requestId Passed back to the callback to tell which request this reply answers
	 * @param _callback Interface notified with the reply
	 */
	public WebServiceAsynTask(WebServiceData _data, byte _requestId, WebServiceCallback _callback) {
		data = _data;
		requestId = _requestId;
		callback = _callback;
	}

	/**
	 * When the stcars.api.url property is set, replaces the scheme and host of the url with its
	 * value and keeps the path and query; otherwise the url comes back unchanged.
	 */
	public static String applyApiAddress(String url) {
		String address = System.getProperty(API_URL_PROPERTY);
		if (address == null || address.trim().length() == 0 || url == null) {
			return url;
		}
		address = address.trim();
		if (address.endsWith("/")) {
			address = address.substring(0, address.length() - 1);
		}
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		int pathStart = hostStart + 3;
		while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
			pathStart++;
		}
		return address + url.substring(pathStart);
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			RestClient restClient = new RestClient(applyApiAddress(data.url));
			restClient.execute(data.requestType);
			return restClient.getResponse();
		} catch (RestException e) {
			exception = new STCarsException(e.getErrorCode(), e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			exception = new STCarsException(STCarsException.ERROR_CODE, STCarsException.INTERNAL_ERROR_MESSAGE);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		callback.onResponse(result, requestId, exception);
		super.onPostExecute(result);
	}
}
