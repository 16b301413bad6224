package com.selsadex.stcars.parser;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.CarList;

/**
 * This class is responsible for parsing json response of Car list received to Java objects asynchronously. 
 *
 */
public class CarListParser extends ResponseParser<CarList>{

	public CarListParser(String _json, byte _token, JsonParserCallback _callback)
	{
		super(_json, _token, _callback, CarList.class);
	}

}
