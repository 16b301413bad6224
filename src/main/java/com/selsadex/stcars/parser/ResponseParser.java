package com.selsadex.stcars.parser;

import android.os.AsyncTask;

import com.selsadex.stcars.interfaces.JsonParserCallback;

import java.io.IOException;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class is responsible for parsing a json response received to a Java object of the given type asynchronously.
 *
 */
public class ResponseParser<T> extends AsyncTask<Void, Void, Void>{
	private JsonParserCallback callback = null;

	private String json = null;
	private byte token = 0x00;
	private Class<T> type = null;
	private T value = null;
	
	/**
	 * Constructor to pass json string, token and callback interface from which parsing is to be done
	 * @param _json It is the json string to be parsed
	 * @param _token It is the token associated with the Activity from which we are parsing
	 * @param _callback Interface used for notifying when parsing is done
	 * @param _type It is the class the json string is read into
	 */
	public ResponseParser(String _json, byte _token, JsonParserCallback _callback, Class<T> _type)
	{
		json = _json;
		callback = _callback;
		token = _token;
		type = _type;
	}
	

	@Override
	protected Void doInBackground(Void... params) {
		ObjectMapper mapper = new ObjectMapper();
		// A lone JSON value where a list property is expected is read as a one-element list.
		mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		
		JsonFactory factory = new JsonFactory();
		JsonParser jp;
		try {
			jp = factory.createJsonParser(json);
			// Unescaped control characters such as tabs inside strings are accepted instead of
			// failing the parse.
			jp.setFeature(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
			// On any exception below, this stays null and onParse still fires with null.
			value = mapper.readValue(jp, type);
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
		// Runs on the UI thread, so callback must be non-null. The token tells the receiver which
		// request this result answers.
		callback.onParse(token, value, json);
		super.onPostExecute(result);
	}

}
