package com.selsadex.stcars.parser;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.CoeList;

/**
 * This class is responsible for parsing json response of COE results list received to Java objects asynchronously. 
 *
 */
public class COEResultsParser extends ResponseParser<CoeList>{

	public COEResultsParser(String _json, byte _token, JsonParserCallback _callback)
	{
		super(_json, _token, _callback, CoeList.class);
	}

}
