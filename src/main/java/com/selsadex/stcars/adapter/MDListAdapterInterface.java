/*
 * Callback contract for a list adapter's host: a category tap, with or without the category name,
 * and a request to show an outlet dialog with contact details and outlets.
 */
package com.selsadex.stcars.adapter;

import com.selsadex.stcars.vo.Outlet;

import java.util.ArrayList;

public interface MDListAdapterInterface {
	public void categoryClickListener(String selectedCategory);
	public void categoryClickListener();
	public void showOutletsDialog(String name, String address, String phone, String fax, String email, 
			ArrayList<Outlet> listOutlets);
}
