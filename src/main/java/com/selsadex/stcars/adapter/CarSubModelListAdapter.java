/*
 * Lists plain strings as submodel rows. getView builds a submodel gallery row with a state-based
 * text colour, and getDropDownView builds a spinner row through initView. The same list is given
 * to ArrayAdapter and kept in results, so positions index the same strings in both places.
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

public class CarSubModelListAdapter extends ArrayAdapter {
	
	private FragmentActivity mContext;
	private ArrayList<String> results;
	
	public CarSubModelListAdapter(FragmentActivity context, ArrayList<String> vales) {
		super(context, R.layout.submodel_gallery_item, vales);
		this.mContext = context;
		this.results = vales;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View	result = null;
			// Each call inflates a new row and does not reuse convertView.
			result = LayoutInflater.from(this.mContext).inflate(R.layout.submodel_gallery_item, parent, false);
			TextView textView = result.findViewById(R.id.text);
			textView.setText(results.get(position));
			XmlResourceParser colors = null;
			
			// Older platforms use a separate colour selector
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
				colors = mContext.getResources().getXml(R.drawable.text_color_selector);
			} else {
				colors = mContext.getResources().getXml(R.drawable.text_color_selector_gingerbread);
			}
	        try{
	            // A parse exception is caught and ignored, so the row keeps the layout's text
	            // colour.
	            ColorStateList csl = ColorStateList.createFromXml(mContext.getResources(), colors);
	            textView.setTextColor(csl);
	        } catch(Exception e){
	        	
	        }

		return result;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return initView(position, convertView);
	}

	public View initView(int position, View convertView) {
		// Drop-down rows reuse the view passed in and inflate spinner_item only when it is null.
		if (convertView == null)
			convertView = View.inflate(getContext(), R.layout.spinner_item, null);

		TextView textView = convertView.findViewById(R.id.text1);
		// Reads through ArrayAdapter's getItem and toString, which for this String list gives the
		// same text getView shows.
		textView.setText(getItem(position).toString());

		return convertView;

	}

	@Override
	public long getItemId(int position) {
		// Every position returns the same id, 0.
		return 0;
	}
}
