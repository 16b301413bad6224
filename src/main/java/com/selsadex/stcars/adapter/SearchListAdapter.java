/*
 * Shows a list of strings as search gallery items with a state-dependent text color, and as
 * spinner-style rows when used as a drop-down.
 */
package com.selsadex.stcars.adapter;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selsadex.stcars.R;

import java.util.ArrayList;

public class SearchListAdapter extends ArrayAdapter {

	private FragmentActivity mContext;
	private ArrayList<String> results;

	public SearchListAdapter(FragmentActivity c, ArrayList<String> dataList) {
		super(c, R.layout.search_gallery_item, dataList);
		mContext = c;
		results = dataList;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.search_gallery_item, parent, false);
		TextView subTitle = v.findViewById(R.id.text);
		subTitle.setText(results.get(position));

		XmlResourceParser colors;
		// Devices above API level 10 (GINGERBREAD_MR1) read text_color_selector; older ones read
		// the gingerbread variant.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			colors = mContext.getResources().getXml(
					R.drawable.text_color_selector);
		} else {
			colors = mContext.getResources().getXml(
					R.drawable.text_color_selector_gingerbread);
		}

		// If building the ColorStateList throws, the exception is dropped and the text keeps the
		// layout color; the parser is closed either way.
		try {
			subTitle.setTextColor(ColorStateList.createFromXml(
					mContext.getResources(), colors));
		} catch (Exception e) {
		} finally {
			colors.close();
		}
		return v;
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return initView(position, convertView);
	}

	/**
	 * Reuses convertView when one is given and otherwise inflates spinner_item, then shows
	 * ArrayAdapter's item at position through toString, so the drop-down reads the same list as
	 * results.
	 */
	public View initView(int position, View convertView) {
		if (convertView == null)
			convertView = View.inflate(getContext(),
					R.layout.spinner_item, null);
		TextView tv = convertView.findViewById(R.id.text1);
		tv.setText(getItem(position).toString());
		return convertView;
	}

}
