package com.selsadex.stcars.interfaces;

import com.selsadex.stcars.exception.STCarsException;

/**
 * Receives the reply of a web service request on the UI thread.
 */
public interface WebServiceCallback {

	/**
	 * @param response The raw body of the reply, null when nothing came back
	 * @param requestId The id the request was started with
	 * @param e The error of the request, null when there was none
	 */
	public void onResponse(String response, byte requestId, STCarsException e);
}
