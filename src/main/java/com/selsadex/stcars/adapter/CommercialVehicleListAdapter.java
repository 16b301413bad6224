/*
 * Turns a list of commercial vehicle ads into list rows that show a title, a price or a sold mark,
 * the engine capacity, either power or a registration date, a thumbnail, and a selection checkbox.
 * getView reads each ad's nested childCommercialList.commercialVehicle record and puts "-" where a
 * text value is missing. Checkbox clicks are written back into that record's isSelected flag, so
 * selection is kept in the list passed to the constructor rather than in the row views. The menu
 * label given at construction decides which fourth field every row shows.
 */
package com.selsadex.stcars.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsadex.stcars.R;
import com.selsadex.stcars.imagecache.ImageLoader;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.CommercialVehicleAds;

import java.util.ArrayList;

public class CommercialVehicleListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<CommercialVehicleAds> commercialVehicleAds;
	private ImageView carImage;
	private TextView carTitle, price, capacity, power, powerText;
	private LinearLayout typeLayout;
	/**
	 * Compared by exact string in getView, so a null label passed to the constructor makes that
	 * equals call throw.
	 */
	private String selectedMenu = "";
	private CheckedTextView checkedTextView;
	
	public CommercialVehicleListAdapter(Activity act,
			ArrayList<CommercialVehicleAds> cAds, String selectedMenu) {
		activity = act;
		commercialVehicleAds = cAds;
		this.selectedMenu = selectedMenu;
		
		
	}
	
	@Override
	public int getCount() {
		return commercialVehicleAds.size();
	}

	@Override
	public Object getItem(int position) {
		return commercialVehicleAds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommercialVehicleAds commercialVehicle = commercialVehicleAds
				.get(position);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A new row is inflated on every call and convertView is never reused, so the view fields below
		// always point at the most recently built row.
		View listView = inflater.inflate(R.layout.car_list, parent, false);
		checkedTextView = listView.findViewById(R.id.checkbox);
		carTitle = listView.findViewById(R.id.carTitle);
		price = listView.findViewById(R.id.priceValue);
		capacity = listView.findViewById(R.id.capacityValue);
		power = listView.findViewById(R.id.powerValue);
		powerText = listView.findViewById(R.id.powerTitle);
		carImage = listView.findViewById(R.id.carThumbImage);
		typeLayout = listView.findViewById(R.id.typeLayout);
		typeLayout.setVisibility(View.GONE);
		
		// The row position goes into the tag so the shared click logic can find which ad to
		// update; it is read back by turning the tag into a string and parsing it.
		checkedTextView.setTag(position);
		
		// Each row is freshly inflated and holds no state, so the checkbox is restored from the
		// model flag every time.
		checkedTextView.setChecked(commercialVehicle.childCommercialList.commercialVehicle.isSelected);
		
		checkedTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				CheckedTextView ct = (CheckedTextView) v;
				// toggle runs first so isChecked below already reports the new state, which is
				// then copied into the ad at the tagged position.
				ct.toggle();
				int selectedPosition = Integer.valueOf(v.getTag().toString());
				commercialVehicleAds.get(selectedPosition).childCommercialList.commercialVehicle.isSelected = ct.isChecked();
			}
		});
		

		if (commercialVehicle.childCommercialList.commercialVehicle.title != null
				&& !commercialVehicle.childCommercialList.commercialVehicle.title
						.trim().equals(""))
			carTitle.setText(commercialVehicle.childCommercialList.commercialVehicle.title);
		else
			carTitle.setText("-");

		// Any non-blank soldDate other than "-" marks the ad as sold and hides the price; for
		// example, a soldDate of "-" falls through and shows the price.
		if (commercialVehicle.childCommercialList.commercialVehicle.soldDate != null
				&& !commercialVehicle.childCommercialList.commercialVehicle.soldDate
						.trim().equals("")
				&& !commercialVehicle.childCommercialList.commercialVehicle.soldDate
						.trim().equals("-")) {
			price.setText("SOLD");
		} else {
			if (commercialVehicle.childCommercialList.commercialVehicle.price != null
					&& !commercialVehicle.childCommercialList.commercialVehicle.price
							.trim().equals(""))
				price.setText(commercialVehicle.childCommercialList.commercialVehicle.price);
			else
				price.setText("-");
		}

		if (commercialVehicle.childCommercialList.commercialVehicle.engineCapacity != null
				&& !commercialVehicle.childCommercialList.commercialVehicle.engineCapacity
						.trim().equals(""))
			capacity.setText(commercialVehicle.childCommercialList.commercialVehicle.engineCapacity);
		else
			capacity.setText("-");
		// Only this exact menu label relabels the power column as registration date; every other
		// label shows the power value.
		if (selectedMenu.equals("USED COMMERCIAL VEHICLES")) {
			powerText.setText("Reg Date");
			// A registration date that is null, blank, or "n.a." in any letter case shows the
			// notapplicable string resource instead.
			if (commercialVehicle.childCommercialList.commercialVehicle.registrationDate != null
					&& !commercialVehicle.childCommercialList.commercialVehicle.registrationDate
							.trim().equals("")
					&& !commercialVehicle.childCommercialList.commercialVehicle.registrationDate
							.trim().equalsIgnoreCase("n.a.")) {
				
				// Keeps only the text before the first space. For "AB CD", indexOf returns 2 and
				// substring(0, 2) yields "AB", which is then passed to Utils.monthAsTitleCase.
				int firstSpaceIndex = commercialVehicle.childCommercialList.commercialVehicle.registrationDate.indexOf(" ");
				// Without a space the whole date is used
				if (firstSpaceIndex < 0)
					firstSpaceIndex = commercialVehicle.childCommercialList.commercialVehicle.registrationDate.length();
				String date = commercialVehicle.childCommercialList.commercialVehicle.registrationDate.substring(0, firstSpaceIndex);
				
				power.setText(
				Utils.monthAsTitleCase(date));
			}
			else
				power.setText(
						activity.getResources().getString(R.string.notapplicable));
		} else {
			if (commercialVehicle.childCommercialList.commercialVehicle.power != null
					&& !commercialVehicle.childCommercialList.commercialVehicle.power
							.trim().equals(""))
				power.setText(commercialVehicle.childCommercialList.commercialVehicle.power);
			else
				power.setText("-");
		}
		// The width is reset on every row before the image is set, using the value
		// Utils.getDPToPixelValue returns for 92.46 on this row's context.
		carImage.getLayoutParams().width = Utils.getDPToPixelValue(listView.getContext(), 92.46);
		if (commercialVehicle.childCommercialList.commercialVehicle.photos != null
				&& commercialVehicle.childCommercialList.commercialVehicle.photos.size() > 0) {
			// Only the first photo is used; a null list, an empty list, or a blank first URL all
			// fall back to the no-photo thumbnail.
			if (commercialVehicle.childCommercialList.commercialVehicle.photos.get(0).url != null
					&& !commercialVehicle.childCommercialList.commercialVehicle.photos.get(0).url
							.trim().equals("")) {
				// A new ImageLoader is created for each row, with the URL trimmed and the no-photo
				// thumbnail passed as the placeholder.
				new ImageLoader(activity).displayImage(commercialVehicle.childCommercialList.commercialVehicle.photos
						.get(0).url.trim(), carImage, R.drawable.img_no_photo_thumb);
			
			}
			else
				carImage.setImageResource(R.drawable.img_no_photo_thumb);
		} else
			carImage.setImageResource(R.drawable.img_no_photo_thumb);
		return listView;
	}

}
