/*
 * Shows the details screen for one car listing, unwrapped from the serialized "ads" extra through
 * its child car. onCreate fills the header, prepares a share intent, adds a banner ad, and builds
 * a tab strip whose labels depend on the "title" extra and on which data exists. Selecting a tab
 * replaces the details container with the fragment for that label, so labels added in onCreate and
 * the branches in onItemSelected have to stay in step. facebookShare uses the intent prepared in
 * onCreate, which exists only when car details were present.
 */
package com.selsadex.stcars.fragmentactivity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.DetailsTabAdapter;
import com.selsadex.stcars.fragment.AdditionalInfoFragment;
import com.selsadex.stcars.fragment.FeaturesFragment;
import com.selsadex.stcars.fragment.FinancialFragment;
import com.selsadex.stcars.fragment.GalleryFragment;
import com.selsadex.stcars.fragment.OverviewFragment;
import com.selsadex.stcars.fragment.SpecificationFragment;
import com.selsadex.stcars.imagecache.ImageLoader;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.vo.Car;
import com.selsadex.stcars.vo.CarAds;
import com.selsadex.stcars.vo.CorpAccount;
import com.selsadex.stcars.vo.Photo;
import com.selsadex.stcars.vo.PriceHistory;

import java.util.ArrayList;
import java.util.List;

public class CarDetailsFragmentActivity extends FragmentActivity {

	/**
	 * Overwritten by the "title" extra, which may be null; it chooses the title text, the ad unit
	 * and the tabs, and a null value skips the title and all tabs.
	 */
	private String selectedMenu = "";
	private CarAds carAds;
	private CarAds.ChildCar theSelectedCar;
	private Car carDetails;
	private ArrayList<Photo> carPhotos = new ArrayList<Photo>();

	/**
	 * The Financial tab needs more than one entry in this list.
	 */
	ArrayList<PriceHistory> priceHistory;
	private ImageView imgMasterImage;
	private TextView carName, company, titleTextView;
	private TextView carPrice;
	private DetailsTabAdapter detailsTabAdapter = null;
	private ArrayList<String> tabValues = null;
	private Gallery tabGallery = null;
	private boolean isFeatured = false;
	private ImageLoader imageLoader = null;

	@Override
	public void onBackPressed() {
		super.onBackPressed();		
		overridePendingTransition(R.anim.slide_right,android.R.anim.fade_out);
	}

	/**
	 * Launches the share intent built in onCreate; fbShareIntent stays null when no car details
	 * arrived.
	 */
	public void facebookShare(View view)
	{
		startActivity(fbShareIntent);
	}

	/**
	 * Pinned to the Facebook app's package when one is installed; otherwise it stays a generic
	 * plain-text send.
	 */
	private Intent fbShareIntent;

	private Tagging tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_details);

		imageLoader = new ImageLoader(this);
		carAds = (CarAds) getIntent().getSerializableExtra("ads");
		tag = new Tagging(this);

		// Each level of ads, child car and car is read only when the level above exists, so a
		// missing level leaves carDetails, photos and history null.
		if(carAds != null) {
			theSelectedCar = carAds.childCar;

			if(theSelectedCar != null) {
				carDetails = theSelectedCar.car;

				if(carDetails != null) {
					carPhotos = carDetails.photos;
					priceHistory = carDetails.priceHistory;
				}
			}
		}

		// A featured listing replaces the whole title: "USED CARS" gives "USED CARS Details", or
		// "Featured Cars Details" when isFeatured is true.
		isFeatured = getIntent().getBooleanExtra("isFeatured", false);
		selectedMenu = getIntent().getStringExtra("title");

		titleTextView = findViewById(R.id.txtHeader);
		if(selectedMenu != null) {
			if(isFeatured == true) {
				titleTextView.setText("Featured Cars Details");
			} else {
				titleTextView.setText(selectedMenu + " Details");
			}
		}

		imgMasterImage = findViewById(R.id.imgMasterImage);
		carName = findViewById(R.id.txtName);
		carPrice = findViewById(R.id.priceValue);
		company = findViewById(R.id.txtCompany);

		if(carDetails != null) {
			if((carDetails.title != null) && (!carDetails.title.trim().equals("")))
				carName.setText(carDetails.title);
			else
				carName.setText("-");

			// Any soldDate other than blank or "-" shows SOLD, whatever the price holds.
			if((carDetails.soldDate != null) && (!carDetails.soldDate.trim().equals("")) && (!carDetails.soldDate.trim().equals("-")))
				carPrice.setText("SOLD");
			else {
				if((carDetails.price != null) && (!carDetails.price.trim().equals("")))
					carPrice.setText(carDetails.price);
				else
					carPrice.setText("-");
			}
			
			// For distributors and corporates, the first corporate account's registered name is
			// shown and the view is hidden when the name is blank; an empty list or a null first
			// entry leaves the layout text. Any other dealer type, such as a direct owner, is
			// shown as the company text.
			if(carDetails.dealerType != null && (carDetails.dealerType.trim().equals("Authorised Distributors") || carDetails.dealerType.trim().equals("Corporate")))
			{
				//Corporate
				if(carDetails.corpAccounts != null && !carDetails.corpAccounts.isEmpty())
				{
					if(carDetails.corpAccounts.get(0)!= null)
					{
						CorpAccount corpObj=carDetails.corpAccounts.get(0);
						
						if(!corpObj.registeredName.trim().equals("") )
							company.setText( corpObj.registeredName);
						else
							company.setVisibility(View.GONE);
						
					}
				
				}
					
			}
			else
			{
				//Direct owner/any: taking value from dealer type
				if(carDetails.dealerType != null)
					company.setText(carDetails.dealerType);
				else
					company.setVisibility(View.GONE);
			}
			
			// Unlike the accessory screen, a missing or blank first photo sets the placeholder
			// explicitly.
			if(carPhotos != null && carPhotos.size() > 0 && !carPhotos.get(0).url.trim().equals(""))
				imageLoader.displayImage(carPhotos.get(0).url.trim(), 
						imgMasterImage, R.drawable.img_no_photo_thumb);
			else
				imgMasterImage.setImageResource(R.drawable.img_no_photo_thumb);


			// The intent carries the listing link built from carDetails.url as plain text. The
			// loop pins it to the first handler whose lowercased package starts with the Facebook
			// app prefix and stops there. INVISIBLE rather than GONE keeps the button's layout
			// space when no such app is found.
			boolean facebookAppFound = false;
			final Button shareButton = findViewById(R.id.shareButton);
			String saveText = "http://www.listings.example/" + carDetails.url;
			fbShareIntent = new Intent(Intent.ACTION_SEND);
			fbShareIntent.setType("text/plain");

			fbShareIntent.putExtra(Intent.EXTRA_TEXT, saveText);
			List<ResolveInfo> matches = getPackageManager().queryIntentActivities(fbShareIntent, 0);
			for (final ResolveInfo info : matches) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
					fbShareIntent.setPackage(info.activityInfo.packageName);
					facebookAppFound = true;
					break;
				}
			}
			if (facebookAppFound) {
				shareButton.setVisibility(View.VISIBLE);
			} else {
				// facebook app not found
				shareButton.setVisibility(View.INVISIBLE);
			}
			
		}
		
		// The banner is added whether or not car details exist, and its ad unit is chosen from
		// selectedMenu.
		RelativeLayout adsLayout = findViewById(R.id.adsLayout);
		
		PublisherAdView mPublisherAdView = new PublisherAdView(this);
		mPublisherAdView.setBackgroundColor(Color.BLACK);
		PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
		
		if("USED CARS".equals(selectedMenu))
			mPublisherAdView.setAdUnitId("YOUR_AD_UNIT_ID");
		else if("USED COMMERCIAL VEHICLES".equals(selectedMenu))
			mPublisherAdView.setAdUnitId("YOUR_AD_UNIT_ID");
		else
			mPublisherAdView.setAdUnitId("YOUR_AD_UNIT_ID");

		mPublisherAdView.setAdSizes(AdSize.BANNER);
		mPublisherAdView.setPadding(0, 5, 0, 5);
		// MATCH_PARENT width with WRAP_CONTENT height lets the banner span the ads layout at its
		// own height.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		adsLayout.addView(mPublisherAdView, layoutParams);
		mPublisherAdView.loadAd(publisherAdRequest);
		
		
		tabGallery = findViewById(R.id.tabGallery);
		// Resulting order for new cars: Overview, optional Financial, Specifications, Features,
		// optional Gallery; used cars get Overview, optional Additional Info, optional Gallery;
		// other titles get Overview and optional Gallery.
		if(selectedMenu != null) {
			tabValues = new ArrayList<String>();
			tabValues.add("Overview");

			if(selectedMenu.equals("NEW CARS")) {
				
				// Financial needs a known dealer type other than "Parallel Importers" and at least
				// two price history entries; with a single entry the tab is left out.
				if(carDetails != null && carDetails.dealerType != null && !carDetails.dealerType.trim().equals("Parallel Importers"))
				{
					if(priceHistory!=null && priceHistory.size()>1)
					{
						tabValues.add("Financial");
					}
					
				}
				
				
				tabValues.add("Specifications");
				tabValues.add("Features");
				
				tag.sendTagging(this,"New Car Overview","4");
				tag.sendAllTagging(this,"New Car Overview");
				GoogleAnalytics g = new GoogleAnalytics();
				g.triggerGoogleAnalytics("New Car Overview", this);
			} else if(selectedMenu.equals("USED CARS")) {
				// Additional Info is added only when that text is something other than blank or
				// "-" after trimming.
				if((carDetails != null) && (theSelectedCar.car.additionalInfo != null) && (!theSelectedCar.car.additionalInfo.trim().equals("")) && (!theSelectedCar.car.additionalInfo.trim().equals("-")))
					tabValues.add("Additional Info");
				
				tag.sendTagging(this,"Used Car Overview","5");
				tag.sendAllTagging(this,"Used Car Overview");
				GoogleAnalytics g = new GoogleAnalytics();
				g.triggerGoogleAnalytics("Used Car Overview", this);
				
			}


			// Gallery applies to every title, once at least one photo has a URL other than blank
			// or "-"; each such URL is also handed to the image loader.
			if((carPhotos != null) && (carPhotos.size() > 0)) { 
				boolean addGallery = false;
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

		detailsTabAdapter = new DetailsTabAdapter(this, tabValues);
		tabGallery.setAdapter(detailsTabAdapter);
		// With callbacks off during a fling, the fragment is swapped only after the strip stops.
		tabGallery.setCallbackDuringFling(false);
		tabGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				// Each label maps to one fragment; GalleryFragment also receives selectedMenu
				// here, and Features gets the child car rather than the car details.
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				if(tabValues.get(position).equals("Overview"))
					fragmentTransaction.replace(R.id.tabDetailsFragment, new OverviewFragment(carDetails, selectedMenu));
				else if(tabValues.get(position).equals("Financial"))
					fragmentTransaction.replace(
							R.id.tabDetailsFragment, 
							new FinancialFragment(priceHistory));
				else if(tabValues.get(position).equals("Gallery"))
					fragmentTransaction.replace(
							R.id.tabDetailsFragment, 
							new GalleryFragment(carPhotos, CarDetailsFragmentActivity.this, selectedMenu));
				else if(tabValues.get(position).equals("Specifications"))
					fragmentTransaction.replace(R.id.tabDetailsFragment, new SpecificationFragment(carDetails));
				else if(tabValues.get(position).equals("Features"))
					fragmentTransaction.replace(R.id.tabDetailsFragment, new FeaturesFragment(theSelectedCar));
				else if(tabValues.get(position).equals("Additional Info"))
					fragmentTransaction.replace(
							R.id.tabDetailsFragment, 
							new AdditionalInfoFragment(
									theSelectedCar.car.additionalInfo, 
									getString(R.string.additionalInfo)));
				
				fragmentTransaction.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {	}
		});
	}
}
