package com.selsadex.stcars.parser;

import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.vo.ArticleList;

/**
 * This class is responsible for parsing json response of Article list received to Java objects asynchronously. 
 *
 */
public class ArticleListParser extends ResponseParser<ArticleList>{

	public ArticleListParser(String _json, byte _token, JsonParserCallback _callback)
	{
		super(_json, _token, _callback, ArticleList.class);
	}

}
