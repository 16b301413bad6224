/*
 * Builds tab labels from a list of strings by inflating details_gallery_item for each position and
 * colouring its text with a colour state list parsed from an XML selector. The selector used
 * depends on the API level, with a separate one for GINGERBREAD_MR1 and older.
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

import java.util.ArrayList;

public class DetailsTabAdapter extends BaseAdapter {
	private FragmentActivity mContext;
	private ArrayList<String> results = new ArrayList<String>();

	public DetailsTabAdapter(FragmentActivity c, ArrayList<String> items) {
		this.mContext = c;
		this.results = items;
		
	}

	public int getCount() {
		return results.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.details_gallery_item, parent,
				false);
		TextView tabLabel = view.findViewById(R.id.text);
		tabLabel.setText(results.get(position));
		ColorStateList csl;
		XmlResourceParser xpp ;
		// The test is strictly greater than GINGERBREAD_MR1, so that level itself uses the
		// gingerbread selector.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
			xpp = mContext.getResources().getXml(R.drawable.details_tab_text_color_selector);
		else
			xpp = mContext.getResources().getXml(R.drawable.details_tab_text_color_selector_gingerbread);
		
		// If parsing fails, the exception is ignored and the label keeps its layout colour; the
		// finally block closes the parser either way.
		try {
			csl = ColorStateList.createFromXml(mContext.getResources(), xpp);
			tabLabel.setTextColor(csl);
			
			} catch (Exception e) {
			} finally {
				xpp.close();
			}
		return view;
	}

}
