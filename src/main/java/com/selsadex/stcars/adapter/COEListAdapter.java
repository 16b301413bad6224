/*
 * Lists COE entries. Each row shows the category name, a description chosen from string resources
 * by category, the price, and one indicator of price movement. Every text check treats null and
 * whitespace-only strings alike and falls back to "-" where a fallback is given.
 */
package com.selsadex.stcars.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.vo.COE;

import java.util.ArrayList;

public class COEListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<COE> coes;

	private TextView categorytitle;
	private TextView categoryDesc;
	private TextView priceValue;
	private CheckedTextView priceUp;
	private CheckedTextView priceDown;
	private TextView priceNoChange;
	
	public COEListAdapter(Activity activity, ArrayList<COE> coeList) {
		this.activity 	= activity;
		this.coes		= coeList;
	}
	
	@Override
	public int getCount() {
		return coes.size();
	}

	@Override
	public Object getItem(int position) {
		return coes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		COE coe = this.coes.get(position);
		// Each call inflates a new row, so visibility changes below start from the layout's
		// defaults.
		View view = LayoutInflater.from(this.activity).inflate(R.layout.coe_list, parent, false);
		categorytitle 	= view.findViewById(R.id.categoryTitle);
		categoryDesc 	= view.findViewById(R.id.categoryDesc);
		priceValue 		= view.findViewById(R.id.priceValue);
		priceDown 		= view.findViewById(R.id.priceDown);
		priceUp 		= view.findViewById(R.id.priceUp);
		priceNoChange 	= view.findViewById(R.id.priceNoChange);
		
		if(coe.category != null && !coe.category.trim().equals("")){
			categorytitle.setText(coe.category.trim());
			// Matching uses the trimmed, lower-cased name, so " Cat A " and "CAT A" both select
			// cat_a_desc. Any other name, such as "cat d", leaves the description as the layout
			// sets it.
			switch (coe.category.trim().toLowerCase()) {
			case "cat a":
				categoryDesc.setText(R.string.cat_a_desc);
				break;
				
			case "cat b":
				categoryDesc.setText(R.string.cat_b_desc);
				break;
				
			case "cat c":
				categoryDesc.setText(R.string.cat_c_desc);
				break;
				
			case "cat e":
				categoryDesc.setText(R.string.cat_e_desc);
				break;

			default:
				break;
			}	
		}else {
			categorytitle.setText("-");
		}
		
		if(coe.price != null && !coe.price.trim().equals("")){
			// The price is trimmed and prefixed with a dollar sign, so " 45000 " shows as
			// "$45000".
			priceValue.setText("$" + coe.price.trim());
		} else {
			priceValue.setText("-");
		}
		
		// Only one indicator is made visible. A non-blank priceUp wins even when priceDown is also
		// set. priceDown is used only when priceUp is blank, and priceNoChange shows when both are
		// blank.
		if(coe.priceUp != null && !coe.priceUp.trim().equals("")){
			priceUp.setText("$" + coe.priceUp.trim());
			priceUp.setVisibility(View.VISIBLE);
		} else if(coe.priceDown != null && !coe.priceDown.trim().equals("")){
			priceDown.setText("$" + coe.priceDown.trim());
			priceDown.setVisibility(View.VISIBLE);
		} else{
			priceNoChange.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
