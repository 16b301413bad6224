package com.selsadex.stcars.parser;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.CarAccessoriesList;

/**
 * This class is responsible for parsing json response of Car Accessories list received to Java objects asynchronously. 
 *
 */
public class CarAccessoryListParser extends ResponseParser<CarAccessoriesList>{

	public CarAccessoryListParser(String _json, byte _token, JsonParserCallback _callback)
	{
		super(_json, _token, _callback, CarAccessoriesList.class);
	}

}
