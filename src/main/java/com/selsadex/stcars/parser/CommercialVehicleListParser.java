package com.selsadex.stcars.parser;

import android.os.AsyncTask;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.CommercialVehicleList;

import java.io.IOException;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class is responsible for parsing json response of Commercial Vehicle list received from server to Java objects asynchronously.
 *
 */
public class CommercialVehicleListParser extends AsyncTask<Void, Void, Void>{
	private JsonParserCallback callback = null;

	private String json = null;
	private byte token = 0x00;
	private CommercialVehicleList commercialVehicleList = null;
	
	/**
	 * Constructor to pass json string, token and callback interface from which parsing is to be done
	 * @param _json It is the json string to be parsed
	 * @param _token It is the token associated with the Activity from which we are parsing
	 * @param _callback Interface used for notifying when parsing is done
	 */
	public CommercialVehicleListParser(String _json, byte _token, JsonParserCallback _callback)
	{
		json = _json;
		callback = _callback;
		token = _token;
	}
	

	@Override
	protected Void doInBackground(Void... params) {
		ObjectMapper mapper = new ObjectMapper();
		// A lone object where an array is expected is wrapped as a one-element list.
		mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		
		JsonFactory factory = new JsonFactory();
		JsonParser jp;
		try {
			jp = factory.createJsonParser(json);
			// Control characters inside strings, such as tabs, are let through instead of raising
			// JsonParseException.
			jp.setFeature(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
			// Any failure below leaves this null, and onParse is still called with it.
			commercialVehicleList = mapper.readValue(jp,CommercialVehicleList.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        // The parsed list travels through the field, not through this return value.
        return null;
		
	}
	@Override
	protected void onPostExecute(Void result) {
		// Callback must be non-null. The token lets the caller tell this response apart from
		// others.
		callback.onParse(token, commercialVehicleList, json);
		super.onPostExecute(result);
	}

}
