package com.selsadex.stcars.parser;

import android.os.AsyncTask;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.CommonResponse;

import java.io.IOException;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class is responsible for parsing json response of some of the post operations received to Java objects asynchronously. 
 *
 */
public class CommonResponseParser extends AsyncTask<Void, Void, Void>{
	private JsonParserCallback callback = null;

	private String json = null;
	private byte token = 0x00;
	private CommonResponse commonResponse = null;
	
	/**
	 * Constructor to pass json string, token and callback interface from which parsing is to be done
	 * @param _json It is the json string to be parsed
	 * @param _token It is the token associated with the Activity from which we are parsing
	 * @param _callback Interface used for notifying when parsing is done
	 */
	public CommonResponseParser(String _json, byte _token, JsonParserCallback _callback)
	{
		json = _json;
		callback = _callback;
		token = _token;
	}
	

	@Override
	protected Void doInBackground(Void... params) {
		ObjectMapper mapper = new ObjectMapper();
		// A single JSON value is accepted where a list property is expected, read as one element.
		mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		
		JsonFactory factory = new JsonFactory();
		JsonParser jp;
		try {
			jp = factory.createJsonParser(json);
			// Unescaped control characters in string values are accepted rather than failing the
			// parse.
			jp.setFeature(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
			// Stays null on any of the exceptions below, and onParse then receives null.
			commonResponse = mapper.readValue(jp,CommonResponse.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return null;
		
	}
	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread after doInBackground. The raw json is passed along with a possibly
		// null result.
		callback.onParse(token, commonResponse, json);
		super.onPostExecute(result);
	}

}
