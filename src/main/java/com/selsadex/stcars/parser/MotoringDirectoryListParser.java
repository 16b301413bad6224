package com.selsadex.stcars.parser;

import android.os.AsyncTask;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.MotoringDirectoryList;

import java.io.IOException;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class is responsible for parsing json response of Motoring Directory list received to Java objects asynchronously.
 *
 */
public class MotoringDirectoryListParser extends AsyncTask<Void, Void, Void> {
	private JsonParserCallback callback = null;

	private String json = null;
	private byte token = 0x00;
	private MotoringDirectoryList motoringDirectoryList = null;

	/**
	 * Constructor to pass json string, token and callback interface from which
	 * parsing is to be done
	 * 
	 * @param _json
	 *            It is the json string to be parsed
	 * @param _token
	 *            It is the token associated with the Activity from which we are
	 *            parsing
	 * @param _callback
	 *            Interface used for notifying when parsing is done
	 */
	public MotoringDirectoryListParser(String _json, byte _token,
			JsonParserCallback _callback) {
		json = _json;
		callback = _callback;
		token = _token;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ObjectMapper mapper = new ObjectMapper();
		// Where a list property is expected, a single JSON value is taken as a one-element list
		// rather than a mapping error.
		mapper.configure(
				DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY,
				true);

		JsonFactory factory = new JsonFactory();
		JsonParser jp;
		try {
			jp = factory.createJsonParser(json);
			// Unescaped control characters such as tabs inside string values are accepted instead
			// of raising JsonParseException.
			jp.setFeature(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS,
					true);
			// Stays null on any exception below; onParse is still called with null and the raw
			// json.
			motoringDirectoryList = mapper.readValue(jp,
					MotoringDirectoryList.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The parsed result is carried in the field to onPostExecute, not through this return
		// value.
		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread. The token lets the caller match this result to its request.
		callback.onParse(token, motoringDirectoryList, json);
		super.onPostExecute(result);
	}

}
