/*
 * Turns a list of RentalAds into rental car rows, inflating a new row on each getView call. Each
 * row shows the title, weekday and weekend rates, transmission, engine capacity, car type and a
 * thumbnail taken from the ad's rental data. A blank or missing value shows "-", and a missing
 * photo shows the no-photo placeholder.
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
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.RentalAds;

import java.util.ArrayList;

public class RentalListAdapter extends BaseAdapter{
	
	private Activity activity;
	private ArrayList<RentalAds> carAds;
	/**
	 * These view fields are reassigned for every row built, so they refer only to the last row
	 * inflated.
	 */
	private TextView carTitle;
	private TextView weekdayRate;
	private TextView weekendRate;
	private TextView transmission;
	private TextView capacity;
	private TextView type;
	private ImageView carImage;
	
	public RentalListAdapter(Activity activity,ArrayList<RentalAds> carAds){
		this.activity = activity;
		this.carAds = carAds;
	}
	
	@Override
	public int getCount() {
		return carAds.size();
	}

	@Override
	public Object getItem(int position) {
		return carAds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RentalAds carAd = carAds.get(position);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.rental_car_list, parent, false);
		
		carTitle = v.findViewById(R.id.carTitle);
		weekdayRate = v.findViewById(R.id.weekDayRate);
		weekendRate = v.findViewById(R.id.weekEndRate);
		transmission = v.findViewById(R.id.transmissionValue);
		capacity = v.findViewById(R.id.capacityValue);
		type = v.findViewById(R.id.typeValue);
		carImage = v.findViewById(R.id.carThumbImage);
		
		if(carAd.rental.title != null && !carAd.rental.title.trim().equals("") )
			carTitle.setText(carAd.rental.title);
		else
			carTitle.setText("-");
		
		if(carAd.rental.weekdayRate != null && !carAd.rental.weekdayRate.trim().equals("") )
			weekdayRate.setText(carAd.rental.weekdayRate);
		else
			weekdayRate.setText("-");
		
		if(carAd.rental.weekendRate != null && !carAd.rental.weekendRate.trim().equals("") )
			weekendRate.setText(carAd.rental.weekendRate);
		else
			weekendRate.setText("-");
		
		// The transmission is shown as its raw trimmed id and is not mapped to a label, unlike the
		// type below.
		if(carAd.rental.carTransmissionId != null && !carAd.rental.carTransmissionId.trim().equals("") )
			transmission.setText(carAd.rental.carTransmissionId.trim());
		else
			transmission.setText("-");
		
		if(carAd.rental.engineCapacity != null && !carAd.rental.engineCapacity.trim().equals("") )
			capacity.setText(carAd.rental.engineCapacity);
		else
			capacity.setText("-");
		
		// Utils.getCarType maps the id to a label; the row shows "-" when the id is null or the
		// lookup returns null.
		if(carAd.rental.carTypeId != null && Utils.getCarType(carAd.rental.carTypeId) != null)
			type.setText(Utils.getCarType(carAd.rental.carTypeId));
		else
			type.setText("-");
		if(carAd.rental.defaultPhoto != null && !carAd.rental.defaultPhoto.trim().equals("") ){
			// A new ImageLoader is created for each row and given the URL, the target view and the
			// no-photo drawable.
			new ImageLoader(activity)
			.displayImage(carAd.rental.defaultPhoto, carImage,
					R.drawable.img_no_photo_thumb);
		}
		else{
			carImage.setImageResource(R.drawable.img_no_photo_thumb);
		}
		return v;
	}

	
	
}
