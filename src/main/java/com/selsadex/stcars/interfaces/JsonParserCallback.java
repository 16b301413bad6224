package com.selsadex.stcars.interfaces;

/**
 * Receives the result of a json parser on the UI thread.
 */
public interface JsonParserCallback {

	/**
	 * @param token The token the parser was started with
	 * @param result The parsed value object, null when parsing failed
	 * @param json The json string that was parsed
	 */
	public void onParse(byte token, Object result, String json);
}
