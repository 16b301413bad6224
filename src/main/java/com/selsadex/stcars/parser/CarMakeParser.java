package com.selsadex.stcars.parser;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.CarMakeList;

/**
 * This class is responsible for parsing json response of Car Make(Manufacturer) list received to Java objects asynchronously. 
 *
 */
public class CarMakeParser extends ResponseParser<CarMakeList>{

	public CarMakeParser(String _json, byte _token, JsonParserCallback _callback)
	{
		super(_json, _token, _callback, CarMakeList.class);
	}

}
