/*
 * Renders car ads as list rows whose layout depends on selectedMenu. "NEW CARS" shows seller, type
 * and a model-extended title, while any other menu shows capacity and a power slot, which "USED
 * CARS" turns into a registration date. Each row has a check box whose state is written back to
 * the ad, so the selection survives the row being rebuilt. Thumbnails are chosen by
 * Utils.getMainCarThumbnail and loaded through ImageLoader, with the placeholder drawable set
 * directly when none is found.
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
import com.selsadex.stcars.vo.CarAds;
import com.selsadex.stcars.vo.Photo;

import java.util.ArrayList;

public class CarListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<CarAds> carAds;
	/**
	 * Compared with equals in getView, so it must not be null. Values other than "NEW CARS" and
	 * "USED CARS" get the generic layout.
	 */
	private String selectedMenu;

	/**
	 * These view fields are reassigned in every getView call and point only at the row built last.
	 */
	private TextView carTitle;
	private TextView price;
	private TextView priceTitle;
	private TextView sellerInfo;
	private LinearLayout sellerInfoLayout;
	private TextView capacity;
	private LinearLayout capacityLayout;
	private TextView type;
	private LinearLayout typeLayout;
	private CheckedTextView checkedTextView;
	
	private LinearLayout powerLayout;
	private TextView power;
	private TextView powerText;
	private ImageView carImage;

	public CarListAdapter(Activity activity, ArrayList<CarAds> carAds, String selectedMenu) {
		this.activity 	= activity;
		this.carAds 	= carAds;
		this.selectedMenu = selectedMenu;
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
		CarAds carAds = this.carAds.get(position);
		// Each call inflates a fresh row and ignores convertView, so the visibility and text
		// changes below always start from the layout's defaults.
		View view = LayoutInflater.from(this.activity).inflate(R.layout.car_list, parent, false);
		checkedTextView = view.findViewById(R.id.checkbox);
		carTitle 	= view.findViewById(R.id.carTitle);
		price 		= view.findViewById(R.id.priceValue);
		priceTitle 	= view.findViewById(R.id.priceTitle);
		capacity 	= view.findViewById(R.id.capacityValue);
		power 		= view.findViewById(R.id.powerValue);
		powerText 	= view.findViewById(R.id.powerTitle);
		type 		= view.findViewById(R.id.typeValue);
		carImage 	= view.findViewById(R.id.carThumbImage);
		sellerInfoLayout 	= view.findViewById(R.id.sellerNameLayout);
		sellerInfo 		= view.findViewById(R.id.sellerNameValue);
		capacityLayout 	= view.findViewById(R.id.capacityLayout);
		powerLayout 	= view.findViewById(R.id.powerLayout);
		typeLayout 	= view.findViewById(R.id.typeLayout);

		// The tag holds the row position so the click handler can find its ad
		checkedTextView.setTag(position);
		// The box shows isSelected stored on the ad rather than any earlier view state, so rebuilt
		// rows show the stored choice.
		checkedTextView.setChecked(carAds.childCar.car.isSelected);
		
		
		// The listener toggles the box itself, then copies the new state into isSelected of the ad
		// at the tagged position. Later getView calls read that value back.
		checkedTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckedTextView cb = (CheckedTextView) v;
				cb.toggle();
				((CarAds)getItem(Integer.valueOf(v.getTag().toString()))).childCar.car.isSelected = cb.isChecked();
			}
		});

		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if(this.selectedMenu.equals("NEW CARS")) {
			sellerInfoLayout.setVisibility(View.VISIBLE);
			typeLayout.setVisibility(View.VISIBLE);
			priceTitle.setVisibility(View.GONE);
			powerLayout.setVisibility(View.GONE);
			capacityLayout.setVisibility(View.GONE);
			params.setMargins(0, 0, 0, 0);		
			// The thumbnail is 104 dp wide for new cars and 92.46 dp otherwise, converted to
			// pixels.
			carImage.getLayoutParams().width = Utils.getDPToPixelValue(view.getContext(), 104);
			// sellerInfos is indexed at 0 with no size check, so every new-car ad needs an entry;
			// without a corporate account the seller shows "-".
			if(carAds.childCar.car.sellerInfos.get(0).lastName != null && !carAds.childCar.car.sellerInfos.get(0).lastName.trim().equals("") && !carAds.childCar.car.corpAccounts.isEmpty()){
				// The first seller's lastName only decides whether a name is shown. The text
				// displayed is the registeredName of the first corporate account.
				sellerInfo.setText(carAds.childCar.car.corpAccounts.get(0).registeredName);
			} else {
				sellerInfo.setText("-");
			}
		} else {
			sellerInfoLayout.setVisibility(View.GONE);
			powerLayout.setVisibility(View.VISIBLE);
			capacityLayout.setVisibility(View.VISIBLE);
			params.setMargins(0, 0, 0, 8);		
			carImage.getLayoutParams().width = Utils.getDPToPixelValue(view.getContext(), 92.46);
		}
		
		// For new cars with a non-blank carModel, the title becomes title, a space, then the
		// model: title "Alpha" and model "X 1.5" give "Alpha X 1.5". Other menus show the title
		// alone.
		if(carAds.childCar.car.title != null && !carAds.childCar.car.title.trim().equals("")){
			if(this.selectedMenu.equals("NEW CARS") && carAds.childCar.car.carModel != null && !carAds.childCar.car.carModel.trim().equals("")) {
				carTitle.setText(carAds.childCar.car.title + " " + carAds.childCar.car.carModel);
			} else {
				carTitle.setText(carAds.childCar.car.title);
			}
		} else {
			carTitle.setText("-");
		}
		
		// A sold date wins over the price unless it is blank or exactly "-". So soldDate "-" with
		// price "50,000" shows "50,000", and no sold date and no price shows "POA".
		if(carAds.childCar.car.soldDate != null && !carAds.childCar.car.soldDate.trim().equals("") && !carAds.childCar.car.soldDate.trim().equals("-")){
			price.setText("SOLD");
		} else if(carAds.childCar.car.price != null && !carAds.childCar.car.price.trim().equals("")){
			price.setText(carAds.childCar.car.price);
		} else {
			price.setText("POA");			
		}

		if(carAds.childCar.car.engineCapacity != null && !carAds.childCar.car.engineCapacity.trim().equals("")){
			capacity.setText(carAds.childCar.car.engineCapacity);
		} else {
			capacity.setText("-");
		}

		// The power slot is relabelled "Reg Date" only for used cars. New cars still get a power
		// value set, even though powerLayout was hidden above.
		if(this.selectedMenu.equals("USED CARS")) {
			powerText.setText("Reg Date");
			
			// Used cars show the first word of the registration date in place of the power value
			if(carAds.childCar.car.registrationDate != null && !carAds.childCar.car.registrationDate.trim().equals("") && !carAds.childCar.car.registrationDate.trim().equalsIgnoreCase("n.a.")){
				// Only the text before the first space is passed on; a date without a space is
				// passed whole. "n.a." in any case shows the notapplicable string.
				power.setText(Utils.monthAsTitleCase(carAds.childCar.car.registrationDate.split(" ")[0]));
			} else {
				power.setText(activity.getResources().getString(R.string.notapplicable));
			}
		} else {
			if(carAds.childCar.car.power != null && !carAds.childCar.car.power.trim().equals("")){
				power.setText(carAds.childCar.car.power);
			} else {
				power.setText("-");
			}
		}

		// Type is filled only for new cars, from the first carTypes entry. The earlier branch only
		// made the type row visible for new cars, so other menus hide it here.
		if(this.selectedMenu.equals("NEW CARS")) {
			if(carAds.childCar.car.carTypes != null && carAds.childCar.car.carTypes.size() > 0 
					&& carAds.childCar.car.carTypes.get(0).name != null && !carAds.childCar.car.carTypes.get(0).name.trim().equals("")){
				type.setText(carAds.childCar.car.carTypes.get(0).name);
			} else {
				type.setText("-");
			}
		} else {
			typeLayout.setVisibility(View.GONE);
		}

		// getMainCarThumbnail picks the photos for the current menu, and only the first entry's
		// trimmed URL is used. A null or empty result, or a blank URL, sets the placeholder
		// drawable directly.
		ArrayList<Photo> carThumbnail = Utils.getMainCarThumbnail(carAds.childCar.car.photos, this.selectedMenu);
		if(carThumbnail != null && carThumbnail.size() > 0 
				&& carThumbnail.get(0).url != null && !carThumbnail.get(0).url.trim().equals("")) {
			new ImageLoader(activity).displayImage(carThumbnail.get(0).url.trim(), carImage, R.drawable.img_no_photo_thumb);
		} else {
			carImage.setImageResource(R.drawable.img_no_photo_thumb);
		}
		return view;
	}
}
