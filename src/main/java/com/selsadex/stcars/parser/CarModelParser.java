package com.selsadex.stcars.parser;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.CarModelList;

/**
 * This class is responsible for parsing json response of Car Model list received to Java objects asynchronously. 
 *
 */
public class CarModelParser extends ResponseParser<CarModelList>{

	public CarModelParser(String _json, byte _token, JsonParserCallback _callback)
	{
		super(_json, _token, _callback, CarModelList.class);
	}

}
