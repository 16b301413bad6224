/*
 * Shows the details screen for one car accessory that arrives as the serialized "ads" extra of the
 * launching Intent. onCreate fills the header fields (name, seller, price, first photo), then
 * builds a horizontal tab strip from only those sections that have content. Selecting a tab swaps
 * the matching fragment into the details container. The labels in tabValues are both the adapter's
 * data and the keys the selection listener matches on, so every label added in onCreate needs a
 * matching branch in onItemSelected. Page-view tagging and analytics fire at the end of onCreate.
 */
package com.selsadex.stcars.fragmentactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.DetailsTabAdapter;
import com.selsadex.stcars.fragment.AccessoryOverviewFragment;
import com.selsadex.stcars.fragment.AdditionalInfoFragment;
import com.selsadex.stcars.fragment.GalleryFragment;
import com.selsadex.stcars.imagecache.ImageLoader;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.vo.CarAccessories;
import com.selsadex.stcars.vo.Photo;

import java.util.ArrayList;

public class CarAccessoriesDetailsFragmentActivity extends FragmentActivity {

	/**
	 * Deserialized "ads" extra; when it is null, the child and photos stay unset and the header
	 * views keep their layout defaults.
	 */
	private CarAccessories carAccessaries;
	private CarAccessories.ChildAccessories childAccessoriesaccessories;
	/**
	 * Starts empty but is replaced by the child's photo list, which may be null, so each use
	 * checks for null first.
	 */
	private ArrayList<Photo> carPhotos = new ArrayList<Photo>();
	private ImageView imgMasterImage;
	private TextView company, titleTextView;
	private TextView carPrice;
	private TextView txtAccessoryName;
	private DetailsTabAdapter detailsTabAdapter = null;
	/**
	 * Ordered tab labels shared by the adapter and the listener, which indexes it by the selected
	 * position; it stays null when no "title" extra arrives.
	 */
	private ArrayList<String> tabValues = null;
	private Gallery tabGallery = null;
	private ImageLoader imageLoader = null;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so this exit animation replaces the default one for the finishing
		// activity.
		overridePendingTransition(R.anim.slide_right, android.R.anim.fade_out);
	}
	
	private Tagging tag;
	private String selectedMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_details);

		carAccessaries = (CarAccessories) getIntent().getSerializableExtra("ads");
		tag = new Tagging(this);
		selectedMenu = getIntent().getStringExtra("title");
		imageLoader = new ImageLoader(this);
		
		// Each level of ads, child and photos is unwrapped only when the level above exists, so a
		// missing level leaves the later fields null rather than throwing.
		if(carAccessaries != null) {
			childAccessoriesaccessories = carAccessaries.childAccessoriesaccessories;
		}
		
		if(childAccessoriesaccessories != null) {
			carPhotos = childAccessoriesaccessories.photos;
		}
		
		imgMasterImage = findViewById(R.id.imgMasterImage);
		txtAccessoryName = findViewById(R.id.txtName);
		titleTextView = findViewById(R.id.txtHeader);
		company = findViewById(R.id.txtCompany);
		carPrice = findViewById(R.id.priceValue);
		
		if(childAccessoriesaccessories != null) {
			txtAccessoryName.setText(childAccessoriesaccessories.title);

			// Only sellerType "Merchant" shows the owner, and a blank owner shows "-". Every other
			// seller type, or none, shows "Direct Owner".
			if("Merchant".equals(childAccessoriesaccessories.sellerType)) {
				if((childAccessoriesaccessories.owner != null) && (!childAccessoriesaccessories.owner.trim().equals("")))
					company.setText(childAccessoriesaccessories.owner.trim());
				else
					company.setText("-");
			} else
				company.setText("Direct Owner");

			// The price shows unless the status is exactly "Sold"; a null status counts as unsold,
			// and because equals is case-sensitive, "sold" still shows the price.
			if((childAccessoriesaccessories.status == null) || (!childAccessoriesaccessories.status.equals("Sold"))) {

				if((childAccessoriesaccessories.price != null) && (!childAccessoriesaccessories.price.trim().equals("")))
					carPrice.setText(childAccessoriesaccessories.price);
				else
					carPrice.setText("-");
			} else 
				carPrice.setText("Sold");
		}
		
		// Only the first photo becomes the master image; a blank first URL leaves the layout's
		// image in place.
		if((carPhotos != null) && (carPhotos.size() > 0))
			if(!carPhotos.get(0).url.trim().equals("")) 
				imageLoader.displayImage(carPhotos.get(0).url.trim(), 
						imgMasterImage, R.drawable.img_no_photo_thumb);

		tabGallery = findViewById(R.id.tabGallery);
		if(selectedMenu != null) {
			titleTextView.setText(selectedMenu);
			
			tabValues = new ArrayList<String>();
			// Only the "Car Accessories" title produces tabs, with Overview always at position 0;
			// any other title leaves the list empty.
			if(selectedMenu.equals("Car Accessories")) {
				tabValues.add("Overview");

				// Trimming before the "-" check means " - " also counts as no description, so no
				// tab is added.
				if((childAccessoriesaccessories != null) && (childAccessoriesaccessories.features != null) && 
					(!childAccessoriesaccessories.features.trim().equals("")) && 
					(!childAccessoriesaccessories.features.trim().equals("-")))
					tabValues.add("Ad Description");

				if((carPhotos != null) && (carPhotos.size() > 0)) { 
					boolean addGallery = false;
					
					// The Gallery tab is added if at least one photo has a URL other than blank or
					// "-"; each such URL is also handed to the image loader.
					for (Photo photo : carPhotos) {
						if((photo != null) && (!photo.url.trim().equals("")) && (!photo.url.trim().equals("-"))) {
							addGallery = true;

							ImageView galleryImageView = new ImageView(this);
							imageLoader.displayImage(photo.url.trim(), 
									galleryImageView, R.drawable.img_no_photo_thumb);
						}
					}

					if(addGallery)
						tabValues.add("Gallery");
				}
			}
		}
		
		detailsTabAdapter = new DetailsTabAdapter(this, tabValues);
		tabGallery.setAdapter(detailsTabAdapter);
		// With callbacks off during a fling, the fragment is swapped only once the strip settles,
		// not for every tab passed on the way.
		tabGallery.setCallbackDuringFling(false);
		tabGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Every selection commits a new transaction that replaces whatever fragment
				// occupies tabDetailsFragment.
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				
				if(tabValues.get(position).equals("Overview")) {
					fragmentTransaction.replace(R.id.tabDetailsFragment, 
							new AccessoryOverviewFragment(childAccessoriesaccessories));
				} else if(tabValues.get(position).equals("Ad Description")) {
					// Dereferencing the child here relies on this tab being added only when the
					// child and its features exist.
					fragmentTransaction.replace(R.id.tabDetailsFragment, 
							new AdditionalInfoFragment(childAccessoriesaccessories.features, 
									getString(R.string.adDescription)));
				} else if(tabValues.get(position).equals("Gallery")) {
					fragmentTransaction.replace(R.id.tabDetailsFragment, 
							new GalleryFragment(carPhotos, CarAccessoriesDetailsFragmentActivity.this));
				}
				
				fragmentTransaction.commit();
			}
	
			@Override
			public void onNothingSelected(AdapterView<?> parent) {	}
		});
		
		// The screen is reported under "Accessories Detail" to both tagging calls and to
		// analytics.
		tag.sendTagging(this,"Accessories Detail","2");
		tag.sendAllTagging(this,"Accessories Detail");
		GoogleAnalytics g = new GoogleAnalytics();
		g.triggerGoogleAnalytics("Accessories Detail", this);
	}
}
