/*
 * Plain id and name pair with no JSON mapping, held in ArticleCategory's subcategory list.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;

public class ArticleSubcategory implements Serializable {

	public String id;
	public String name;

}
