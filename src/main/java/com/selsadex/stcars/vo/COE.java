/*
 * Plain holder with no JSON mapping and no Serializable; the constructor leaves every field null
 * until callers assign them.
 */
package com.selsadex.stcars.vo;

public class COE {

	public String category;
	public String price;
	public String priceUp;
	public String priceDown;

	public COE(){
		this.category = null;
		this.price = null;
		this.priceUp = null;
		this.priceDown = null;
	}

}
