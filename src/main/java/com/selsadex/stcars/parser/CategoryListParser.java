package com.selsadex.stcars.parser;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.CategoryList;

/**
 * This class is responsible for parsing json response of Category list received to Java objects asynchronously. 
 *
 */
public class CategoryListParser extends ResponseParser<CategoryList>{

	public CategoryListParser(String _json, byte _token, JsonParserCallback _callback)
	{
		super(_json, _token, _callback, CategoryList.class);
	}

}
