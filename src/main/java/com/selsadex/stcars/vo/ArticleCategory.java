/*
 * Holds a category with its subcategories; the list starts empty, and subCategoryCount is text
 * that nothing here checks against the list's size.
 */
package com.selsadex.stcars.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleCategory implements Serializable {

	public String id;
	public String name;
	public String subCategoryCount;

	public ArrayList<ArticleSubcategory> subcategories = new ArrayList<ArticleSubcategory>();
	
	
}
