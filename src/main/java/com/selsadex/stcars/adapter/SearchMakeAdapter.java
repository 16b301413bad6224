/*
 * Shows each Make's makeName in a search gallery item, styled with the same version-dependent
 * color selector as SearchListAdapter, and inflates a new row on every getView call.
 */
package com.selsadex.stcars.adapter;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.vo.Make;

import java.util.ArrayList;

public class SearchMakeAdapter extends BaseAdapter {

	private FragmentActivity mContext;
	private ArrayList<Make> makes;
	
	public SearchMakeAdapter(ArrayList<Make> makes,FragmentActivity mContext){
		this.mContext = mContext;
		this.makes = makes;
	}
	
	@Override
	public int getCount() {
		return makes.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so a selected Make has to
	 * be read from the makes list by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.search_gallery_item, parent, false);
		TextView subTitle = v.findViewById(R.id.text);
		subTitle.setText(makes.get(position).makeName);

		XmlResourceParser colors;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			colors = mContext.getResources().getXml(
					R.drawable.text_color_selector);
		} else {
			colors = mContext.getResources().getXml(
					R.drawable.text_color_selector_gingerbread);
		}

		// A failure while parsing the selector is ignored and leaves the default text color; the
		// finally block closes the parser.
		try {
			subTitle.setTextColor(ColorStateList.createFromXml(
					mContext.getResources(), colors));
		} catch (Exception e) {
		} finally {
			colors.close();
		}
		return v;
	}

}
