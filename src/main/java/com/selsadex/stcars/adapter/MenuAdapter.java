package com.selsadex.stcars.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.vo.MenuItem;

/**
 * Backs a menu list: one row of the given layout per item, in the order of the array, showing
 * the item's icon and title.
 */
public class MenuAdapter extends ArrayAdapter<MenuItem> {

	private FragmentActivity mContext;
	private int rowLayout;
	private MenuItem[] items;

	public MenuAdapter(FragmentActivity c, int rowLayout, MenuItem[] items) {
		super(c, rowLayout, items);
		mContext = c;
		this.rowLayout = rowLayout;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			v = inflater.inflate(rowLayout, parent, false);
		}
		ImageView icon = v.findViewById(R.id.icon);
		TextView title = v.findViewById(R.id.title);
		icon.setImageResource(items[position].icon);
		title.setText(items[position].title);
		return v;
	}
}
