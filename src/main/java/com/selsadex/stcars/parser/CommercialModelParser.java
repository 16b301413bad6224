package com.selsadex.stcars.parser;

import android.os.AsyncTask;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.CommercialModelList;

import java.io.IOException;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class is responsible for parsing json response of Commercial Model list of specific vehicle Make(Manufacturer) received to Java objects asynchronously. 
 *
 */
public class CommercialModelParser extends AsyncTask<Void, Void, Void>{
	private JsonParserCallback callback = null;

	private String json = null;
	private byte token = 0x00;
	private CommercialModelList commercialModelList = null;
	
	/**
	 * Constructor to pass json string, token and callback interface from which parsing is to be done
	 * @param _json It is the json string to be parsed
	 * @param _token It is the token associated with the Activity from which we are parsing
	 * @param _callback Interface used for notifying when parsing is done
	 */
	public CommercialModelParser(String _json, byte _token, JsonParserCallback _callback)
	{
		json = _json;
		callback = _callback;
		token = _token;
	}
	

	@Override
	protected Void doInBackground(Void... params) {
		ObjectMapper mapper = new ObjectMapper();
		// A single JSON value where the model list holds an array is taken as a one-element list
		// rather than a mapping error.
		mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		
		JsonFactory factory = new JsonFactory();
		JsonParser jp;
		try {
			jp = factory.createJsonParser(json);
			// Raw control characters such as line breaks inside string values are accepted rather
			// than rejected.
			jp.setFeature(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
			// Left null if parsing or mapping fails, since each catch only prints the trace.
			commercialModelList = mapper.readValue(jp,CommercialModelList.class);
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
		// Called on the UI thread with the raw json, so the receiver still has the text when the
		// list is null.
		callback.onParse(token, commercialModelList, json);
		super.onPostExecute(result);
	}

}
