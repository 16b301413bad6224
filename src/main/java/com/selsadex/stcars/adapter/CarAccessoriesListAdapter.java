/*
 * Turns each CarAccessories entry into a list row by reading its nested
 * childAccessoriesaccessories record: title, price or sold state, condition, category, owner, and
 * a thumbnail from the first photo. Null or whitespace-only text falls back to "-". The image is
 * requested only when the first photo has a non-blank URL.
 */
package com.selsadex.stcars.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.imagecache.ImageLoader;
import com.selsadex.stcars.vo.CarAccessories;

import java.util.ArrayList;

public class CarAccessoriesListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<CarAccessories> carAccessoriesLists;

	/**
	 * These fields are reassigned in every getView call, so they refer only to the views of the
	 * row built last.
	 */
	private TextView accessoryTitle;
	private TextView price;
	private TextView owner;
	private TextView category;
	private TextView condition;
	
	private ImageView carImage;

	public CarAccessoriesListAdapter(Activity activity, ArrayList<CarAccessories> carAccessoriesLists) {
		this.activity 				= activity;
		this.carAccessoriesLists 	= carAccessoriesLists;
	}
	
	@Override
	public int getCount() {
		return carAccessoriesLists.size();
	}

	@Override
	public Object getItem(int position) {
		return carAccessoriesLists.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarAccessories carAccessoriesList = carAccessoriesLists.get(position);
		// Each call inflates a new row and does not reuse convertView.
		View vi = LayoutInflater.from(activity).inflate(R.layout.car_accessory_list, parent, false);
		accessoryTitle 	= vi.findViewById(R.id.accessoryTitle);
		price 			= vi.findViewById(R.id.price);
		// The owner text goes into the view whose id is branch.
		owner 				= vi.findViewById(R.id.branch);
		category 			= vi.findViewById(R.id.categoryValue);
		condition 			= vi.findViewById(R.id.conditionValue);
		carImage 			= vi.findViewById(R.id.carThumbImage);
		
		if(carAccessoriesList.childAccessoriesaccessories.title != null && !carAccessoriesList.childAccessoriesaccessories.title.trim().equals("")){
			accessoryTitle.setText(carAccessoriesList.childAccessoriesaccessories.title);
		} else {
			accessoryTitle.setText("-");
		}

		// The sold check runs first and is case-sensitive. A status of "Sold" shows "Sold" even
		// when a price is set, while "sold" or "SOLD" falls through to the price.
		if(carAccessoriesList.childAccessoriesaccessories.status != null && carAccessoriesList.childAccessoriesaccessories.status.equals("Sold")){
			price.setText("Sold");
		} else if(carAccessoriesList.childAccessoriesaccessories.price != null && !carAccessoriesList.childAccessoriesaccessories.price.trim().equals("")){
			price.setText(carAccessoriesList.childAccessoriesaccessories.price);
		} else {
			price.setText("-");
		}

		if(carAccessoriesList.childAccessoriesaccessories.condition != null && !carAccessoriesList.childAccessoriesaccessories.condition.trim().equals("")){
			condition.setText(carAccessoriesList.childAccessoriesaccessories.condition);
		} else {
			condition.setText("-");
		}

		if(carAccessoriesList.childAccessoriesaccessories.category != null && !carAccessoriesList.childAccessoriesaccessories.category.trim().equals("")){
			category.setText(carAccessoriesList.childAccessoriesaccessories.category);
		} else {
			category.setText("-");
		}
		
		// Owner is the only field trimmed before display. Title, price, condition and category are
		// shown as stored, surrounding spaces included.
		if(carAccessoriesList.childAccessoriesaccessories.owner != null && !carAccessoriesList.childAccessoriesaccessories.owner.trim().equals("")){
			owner.setText(carAccessoriesList.childAccessoriesaccessories.owner.trim());
		} else {
			owner.setText("-");
		}
		
		// The checks run left to right, so photos.get(0) is reached only when the list is non-null
		// and non-empty. An empty list leaves the layout's image in place.
		if(carAccessoriesList.childAccessoriesaccessories.photos != null && carAccessoriesList.childAccessoriesaccessories.photos.size() > 0 
				&& carAccessoriesList.childAccessoriesaccessories.photos.get(0).url != null && !carAccessoriesList.childAccessoriesaccessories.photos.get(0).url.trim().equals("")) {
			new ImageLoader(activity).displayImage(carAccessoriesList.childAccessoriesaccessories.photos.get(0).url, carImage, R.drawable.img_no_photo_thumb);
		}
		
		return vi;
	}

}
