package com.selsadex.stcars.parser;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.ArticleCategoryList;

/**
 * This class is responsible for parsing json response of Article Category list received to Java objects asynchronously. 
 *
 */
public class ArticleCategoryListParser extends ResponseParser<ArticleCategoryList>{

	public ArticleCategoryListParser(String _json, byte _token, JsonParserCallback _callback)
	{
		super(_json, _token, _callback, ArticleCategoryList.class);
	}

}
