/*
 * Shows the detail screen for one car listing. The menu name, the serialized listing and a
 * featured flag are read back from the fragment arguments in onCreateView. That method fills a
 * header with the name, price or SOLD/POA, dealer, thumbnail, star rating and breadcrumb, adds a
 * banner ad and a share button, then builds a horizontal tab strip and a submodel spinner.
 * Selecting a tab or a submodel both go through setTabContent, which swaps a child fragment into
 * the tab area and shows or hides header sections. The two listeners share currentTab and
 * currentModelIndex, so each one replays the other's last choice. The host activity must implement
 * OnActionListener, which onAttach enforces.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.CarSubModelListAdapter;
import com.selsadex.stcars.adapter.DetailsTabAdapter;
import com.selsadex.stcars.imagecache.ImageLoader;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.Car;
import com.selsadex.stcars.vo.CarAds;
import com.selsadex.stcars.vo.CarSubModels;
import com.selsadex.stcars.vo.CorpAccount;
import com.selsadex.stcars.vo.Photo;
import com.selsadex.stcars.vo.PriceHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both the menu icon and the share button, and onClick tells them
 * apart by view id.
 */
@SuppressLint("ValidFragment")
public class CarDetailsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Receives five inflated star views. setTabContent shows it on the new-car Overview tab and
	 * hides it on Gallery, Specifications and Features.
	 */
	private LinearLayout rating;
	
	private LinearLayout onlySubModelContainer;
	private LinearLayout pricewoCOElayout;
	private LinearLayout carSubmodelContainer;
	
	private ImageView imgMasterImage;
	private ImageView searchImageView;
	private ImageView menuImageView;

	/**
	 * Host activity cast in onAttach; the menu icon calls onToggle on it.
	 */
	private OnActionListener actionListener;

	private TextView txtTotalSubmodels;
	private TextView txtSelectCarModelTitle;
	private TextView txtNoRatingsYet;
	
	private TextView breadcrumbText;
	private TextView carName;
	private TextView carPrice;
	private TextView woCoe;
	private TextView company;
	private TextView subModelName;
	
	/**
	 * Child listing taken from carAds; its car becomes carDetails, and Features and Additional
	 * Info for used cars read from it directly.
	 */
	private CarAds.ChildCar theSelectedCar;
	private CarSubModelListAdapter carSubModelAdapter;
	private Tagging tag;
	/**
	 * Menu key such as "NEW CARS", "USED CARS" or "USED COMMERCIAL VEHICLES"; it selects the
	 * breadcrumb, price rules, tab list and ad unit.
	 */
	private String selectedMenu = "";
	/**
	 * Both photo lists are filtered by Utils for the current menu. The tab area's Gallery uses
	 * carPhotos, and the header uses only the first thumbnail.
	 */
	private ArrayList<Photo> carPhotos = new ArrayList<Photo>();
	private ArrayList<Photo> carPhotoThumbnails = new ArrayList<Photo>();
	private DetailsTabAdapter detailsTabAdapter = null;
	/**
	 * Tab labels in display order; a position in tabGallery indexes this list, as does currentTab.
	 */
	private ArrayList<String> tabValues = null;
	private Spinner carSubModels;
	private Gallery tabGallery = null;
	private boolean isFeatured = false;
	private ImageLoader imageLoader = null;
	/**
	 * Last selected tab and submodel positions, so a tab change keeps the submodel and a submodel
	 * change keeps the tab.
	 */
	private int currentTab = 0;
	private int currentModelIndex = 0;
	private CarAds carAds;
	/**
	 * Built in onCreateView only when carDetails is present; its package is pinned only when a
	 * matching app is found.
	 */
	private Intent fbShareIntent;
	private Car carDetails;
	/**
	 * Copied from carDetails; the Financial tab needs more than one entry here.
	 */
	ArrayList<PriceHistory> priceHistory;

	/**
	 * Used by the system when it recreates the fragment; the values then come back from the
	 * arguments bundle.
	 */
	public CarDetailsFragment() {
	}

	/**
	 * The values are kept in the arguments, which the system hands back when it recreates the
	 * fragment through the no-argument constructor.
	 */
	public CarDetailsFragment(String selectedMenu, CarAds carAds, boolean isFeatured) {
		Bundle arguments = new Bundle();
		// These keys must match the ones read back in onCreateView.
		arguments.putString("selectedMenu", selectedMenu);
		arguments.putSerializable("ads", carAds);
		arguments.putBoolean("isFeatured", isFeatured);
		setArguments(arguments);
	}

	// ======== Method to Override ========
	/**
	 * Set Action Listener as reference to Parent Activity
	 *
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails here at attach time instead of on
			// the first menu tap.
			actionListener = (OnActionListener) activity;
		} catch (ClassCastException cce) {
			throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback");
		}
	}
	
	// ======== Interface implementation ========
	/**
	 * Click Listener
	 *
	 */
	@Override
	public void onClick(View v) {
		// Only the menu icon and the share button register this listener; any other id is ignored.
		int id = v.getId();
		switch (id) {
		case R.id.imgMenu:
			actionListener.onToggle();
			break;
		case R.id.shareButton:			
			// The share button gets this listener only after a matching app was found, so the
			// intent always has a package set when launched.
			startActivity(fbShareIntent);
			break;
		}
	}

	/**
	 * Create Car Details View Components
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read here rather than in onCreate, so every view creation restores the fields from the
		// bundle.
		if (getArguments() != null) {
			selectedMenu = getArguments().getString("selectedMenu");
			carAds = (CarAds) getArguments().getSerializable("ads");
			isFeatured = getArguments().getBoolean("isFeatured");
		}
		View view = inflater.inflate(R.layout.fragment_details, container, false);

		imageLoader = new ImageLoader(getActivity());
		tag = new Tagging(getActivity());
		// If any link in carAds, childCar or car is missing, carDetails stays null and the photo
		// lists keep their empty defaults.
		if (carAds != null) {
			theSelectedCar = carAds.childCar;
			if (theSelectedCar != null) {
				carDetails = theSelectedCar.car;
				if (carDetails != null) {
					carPhotos = Utils.getGalleryCarPhotos(carDetails.photos, selectedMenu);
					carPhotoThumbnails = Utils.getMainCarThumbnail(carDetails.photos, selectedMenu);
					priceHistory = carDetails.priceHistory;
				}
			}
		}
		
		// ======== Initialize TextViews ========
		breadcrumbText = view.findViewById(R.id.breadcrumbTitle);
		carSubmodelContainer = view.findViewById(R.id.carSubmodelContainer);
		onlySubModelContainer = view.findViewById(R.id.onlySubModel);
		txtTotalSubmodels = view.findViewById(R.id.txtTotalSubmodels);
		txtSelectCarModelTitle = view.findViewById(R.id.txtSelectCarModelTitle);
		pricewoCOElayout = view.findViewById(R.id.pricewocoe);
		rating = view.findViewById(R.id.rating);
		txtNoRatingsYet = view.findViewById(R.id.noRatingsYet);
		
		// An empty or blank rating adds no stars and no label; "0" shows the no-ratings text, and
		// any other value is parsed as a double.
		if(carDetails.ratings != null && !carDetails.ratings.trim().equalsIgnoreCase("") && !carDetails.ratings.trim().equals("")){
			if(carDetails.ratings.equals("0")) {
				txtNoRatingsYet.setVisibility(View.VISIBLE);
			} else {
				// Five stars: full, half or empty depending on the rating
				Double finalRating = Double.valueOf(carDetails.ratings.trim());
				// Full while i is at most the rating, half only for the fractional star, empty
				// after that. For 3.5: stars 1 to 3 are full, star 4 is half (4 > 3.5 and 4.5 >
				// 4), and star 5 is empty (4.5 > 5 is false). For 4.0 the fifth star is empty, not
				// half.
				for(int i=1; i<=5; i++){
					// The container is passed only so layout params are resolved; attachToRoot is
					// false because each star is added to rating explicitly.
					View starView = inflater.inflate(R.layout.rating, container, false);
					ImageView ratingImg = starView.findViewById(R.id.ratingImage);
					if(i <= finalRating){
						ratingImg.setBackgroundResource(R.drawable.phase1_star_full);
					} else {
						if(i > finalRating && (finalRating + 1) > i){
							ratingImg.setBackgroundResource(R.drawable.phase1_star_half);
						} else {
							ratingImg.setBackgroundResource(R.drawable.phase1_star_empty);
						}	
					}
					rating.addView(starView);
				}
			}
		}
		

		// Initialize Breadcrumb text
		SpannableString homeLink = new SpannableString("Home");
		// The Home span gets the activity, while the listing spans below get the fragment manager.
		homeLink.setSpan(new Breadcrumb("HOME", getActivity()), 0, homeLink.length(), 0);
		
		if (selectedMenu.equals("NEW CARS")) {
			SpannableString newCarsLink = new SpannableString(getResources().getString(R.string.new_cars_text));
			newCarsLink.setSpan(new Breadcrumb("NEW_CARS_LISTING", getFragmentManager()), 0, newCarsLink.length(), 0);
			
			// Without LinkMovementMethod the Breadcrumb spans would not receive taps.
			breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());	                
            breadcrumbText.setText(TextUtils.concat(homeLink, " > ", newCarsLink), TextView.BufferType.SPANNABLE);
            
			carSubmodelContainer.setVisibility(View.VISIBLE);			
		}
		
		// Only new and used cars get breadcrumb text; other menus leave the view as inflated.
		if (selectedMenu.equals("USED CARS")) {
			SpannableString usedCarsLink = new SpannableString(getResources().getString(R.string.used_cars_text));
			usedCarsLink.setSpan(new Breadcrumb("USED_CARS_LISTING", getFragmentManager()), 0, usedCarsLink.length(), 0);
			
			breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());		
			breadcrumbText.setText(TextUtils.concat(homeLink, " > ", usedCarsLink), TextView.BufferType.SPANNABLE);
		}

		// ======== Initialize View Components ========
		menuImageView = view.findViewById(R.id.imgMenu);
		menuImageView.setVisibility(View.VISIBLE);
		menuImageView.setOnClickListener(this);
		imgMasterImage = view.findViewById(R.id.imgMasterImage);
		carName = view.findViewById(R.id.txtName);
		carPrice = view.findViewById(R.id.priceValue);
		woCoe = view.findViewById(R.id.woCoe);
		company = view.findViewById(R.id.txtCompany);
		carSubModels = view.findViewById(R.id.selectCarModel);

		// Add the search feature
		searchImageView = view.findViewById(R.id.search_image);
		searchImageView.setVisibility(View.VISIBLE);
		
		// Opens search for the same menu in the main container. The back stack entry lets Back
		// return to this screen.
		searchImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// Enter, exit, pop-enter and pop-exit animations, in that order.
				transaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
				transaction.replace(R.id.flContainer, new SearchFragment(selectedMenu));
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});

		if (carDetails != null) {
			
			// Compute for Short Carname
			String shortCarName = "";
			// New cars append the model to the title, so title "A" and model "B" give "A B". Other
			// menus use the title alone, and a blank title shows "-".
			if (carDetails.title != null && !carDetails.title.trim().equals("")) {

				if (selectedMenu.equals("NEW CARS") && carDetails.carModel != null && !carDetails.carModel.trim().equals("")){
					shortCarName = carDetails.title + " " + carDetails.carModel;
				} else {
					shortCarName = carDetails.title;
				}

				carName.setText(shortCarName);
			} else {
				carName.setText("-");
			}

			// Used menus narrow the header image to 92.46dp. A sold date that is neither blank nor
			// "-" replaces the price with SOLD.
			if (selectedMenu.equals("USED CARS") || selectedMenu.equals("USED COMMERCIAL VEHICLES")) {
				imgMasterImage.getLayoutParams().width = Utils.getDPToPixelValue(view.getContext(), 92.46);
				
				// Set 'SOLD' label
				if(carDetails.soldDate != null && !carDetails.soldDate.trim().equals("") && !carDetails.soldDate.trim().equals("-")){
					carPrice.setText("SOLD");
				} else {
					if (carDetails.price != null && !carDetails.price.trim().equals("")) {
						carPrice.setText(carDetails.price);
					} else {
						carPrice.setText("-");
					}
				}
			} else if (selectedMenu.equals("NEW CARS")) {
				// change image view dimensions
				imgMasterImage.getLayoutParams().width = Utils.getDPToPixelValue(view.getContext(), 104.0);
				// New cars hide the company line. A blank or "-" price shows POA instead.
				company.setVisibility(View.GONE);
				
				if (carDetails.price != null && !carDetails.price.trim().equals("") && !carDetails.price.trim().equals("-")) {
					carPrice.setText(carDetails.price);
				} else {
					carPrice.setText("POA");
				}			}
			
			// Get Car Company
			if(carDetails.dealerType != null && (carDetails.dealerType.trim().equals("Authorised Distributors") || carDetails.dealerType.trim().equals("Corporate"))) {
				// For these dealer types the first corporate account's registered name is shown,
				// but only outside the new-car menu, where the company line is already hidden. An
				// empty name hides the line.
				if (carDetails.corpAccounts != null && !carDetails.corpAccounts.isEmpty() && carDetails.corpAccounts.get(0) != null) {
					CorpAccount corpInfo = carDetails.corpAccounts.get(0);
					if(!selectedMenu.equals("NEW CARS")) {
						imgMasterImage.getLayoutParams().width = Utils.getDPToPixelValue(view.getContext(), 92.46);
						if (!corpInfo.registeredName.trim().equals("")) 
							company.setText(corpInfo.registeredName);
						else
							company.setVisibility(View.GONE);
					}				
				}				
			} else {
				// Other dealer types show the type text itself as the company.
				if(carDetails.dealerType != null) 
					company.setText(carDetails.dealerType);
				else
					company.setVisibility(View.GONE);
			}			

			// Set the car image on the header section
			// and set default image if no extracted car photo
			if (carPhotoThumbnails != null && carPhotoThumbnails.size() > 0 && carPhotoThumbnails.get(0).url.trim().length() > 0) {
				// The loader falls back to the placeholder drawable for this thumbnail.
				imageLoader.displayImage(carPhotoThumbnails.get(0).url.trim(), imgMasterImage, R.drawable.img_no_photo_thumb);								
			} else {
				imgMasterImage.setImageResource(R.drawable.img_no_photo_thumb);
			}
			
			// ======== Share on Facebook ========
			final Button facebookButton = view.findViewById(R.id.shareButton);
			// The share button stays hidden unless an installed app that handles a plain-text send
			// has a package name starting with the checked prefix.
			Boolean displayFacebookButton = false;
			fbShareIntent = new Intent(android.content.Intent.ACTION_SEND);
			fbShareIntent.setType("text/plain");
			// The shared text is a listing link built from carDetails.url.
			fbShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://www.cars.example/" + carDetails.url);
			List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(fbShareIntent, 0);
			for (ResolveInfo app : activities) {
				// The first match wins, and the intent is pinned to its package so the chooser is
				// skipped.
				if ((app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana"))) {
					fbShareIntent.setPackage(app.activityInfo.packageName);
					displayFacebookButton = true;
					break;
				}
			}
			if (displayFacebookButton) {
				facebookButton.setVisibility(View.VISIBLE);
				facebookButton.setOnClickListener(this);
			} else {
				// INVISIBLE keeps the button's space in the layout, unlike GONE.
				facebookButton.setVisibility(View.INVISIBLE);
			}
		}

		
		// ======== GOOGLE AD ========
		RelativeLayout rl = view.findViewById(R.id.adsLayout);

        // A new banner is created on every view creation; its unit id depends on the menu and the
        // request has no targeting.
        PublisherAdView adView = new PublisherAdView(getActivity());
        adView.setBackgroundColor(Color.BLACK);
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        if(selectedMenu.equals("USED CARS")){
        	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        }else if(selectedMenu.equals("USED COMMERCIAL VEHICLES")){
        	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        }else{
        	adView.setAdUnitId("ca-app-pub-0000000000000000/000000000  0");
        }        
        adView.setAdSizes(AdSize.BANNER);
        adView.setPadding(0, 5, 0, 5);
        // Fills the width of the ads layout and wraps its height.
        rl.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        adView.loadAd(request);
  
        
		// ======== Setup Details Tab Gallery ========
		tabGallery = view.findViewById(R.id.tabGallery);

		// New cars list Overview, then Financial (only with a known dealer type other than
		// parallel importers and more than one price), then Specifications and Features. Used cars
		// list Overview, then Additional Info if it is neither blank nor "-". Gallery is appended
		// last for any menu with a usable photo.
		if (selectedMenu != null) {
			tabValues = new ArrayList<String>();
			if (selectedMenu.equals("NEW CARS")) {
				
				tabValues.add("Overview");
				// Check the dealerType of new cars
				if (carDetails.dealerType != null) {
					if (!carDetails.dealerType.trim().equals("Parallel Importers") && priceHistory != null && priceHistory.size() > 1)
						tabValues.add("Financial");
				}
				
				tabValues.add("Specifications");
				tabValues.add("Features");
				
				// Records the page view with both tagging calls and analytics, once per view
				// creation.
				tag.sendTagging(getActivity(), "New Car Overview", "4");
				tag.sendAllTagging(getActivity(), "New Car Overview");
				(new GoogleAnalytics()).triggerGoogleAnalytics("New Car Overview", getActivity());

			} else if (selectedMenu.equals("USED CARS")) {
				tabValues.add("Overview");
				if(theSelectedCar.car.additionalInfo != null && !theSelectedCar.car.additionalInfo.trim().equals("") && !theSelectedCar.car.additionalInfo.trim().equals("-"))
					tabValues.add("Additional Info");
				tag.sendTagging(getActivity(), "Used Car Overview", "5");
				tag.sendAllTagging(getActivity(), "Used Car Overview");
				(new GoogleAnalytics()).triggerGoogleAnalytics("Used Car Overview", getActivity());
			}

			// A photo counts as usable when it is not null and its trimmed url is neither empty
			// nor "-". Each usable photo starts a load into an ImageView that is not added to any
			// layout.
			if (carPhotos != null && carPhotos.size() > 0) {
				boolean hasValidPhotos = false;
				for (Photo carPhoto : carPhotos) {
					if (carPhoto != null &&	carPhoto.url.trim().length() > 0 && !carPhoto.url.trim().equals("-")) {
						ImageView imgPhoto = new ImageView(getActivity());
						imageLoader.displayImage(carPhoto.url.trim(), imgPhoto, R.drawable.img_no_photo_thumb);
						hasValidPhotos = true;
					}
				}
				
				if (hasValidPhotos) {
					tabValues.add("Gallery");
					
					// Gallery is always appended after every other label, so the last index is the
					// Gallery tab.
					imgMasterImage.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							tabGallery.setSelection(tabValues.size()-1);
							
						}
					});
				}
			}
		}

		detailsTabAdapter = new DetailsTabAdapter(getActivity(), tabValues);
		tabGallery.setAdapter(detailsTabAdapter);
		// With this off, selection callbacks fire only when a fling settles, so no child fragment
		// is swapped for each tab passed over.
		tabGallery.setCallbackDuringFling(false);
		tabGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {				
				// Passes the stored submodel and updates currentTab only afterwards. The Gallery
				// branch in setTabContent therefore still sees the previous tab.
				setTabContent(tabValues.get(position), position, currentModelIndex);
				currentTab = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// ======== Setup Car Sub Model Spinner ========
		ArrayList<String> subModelList = new ArrayList<String>();
		// Both submodel rows start hidden; Specifications and Features show one of them.
		carSubmodelContainer.setVisibility(View.GONE);
		onlySubModelContainer.setVisibility(View.GONE);
		
		// One submodel shows its name; any other count shows text such as "(3 submodels
		// available)".
		if(carDetails.carSubModels.size() == 1) {
			subModelName = view.findViewById(R.id.txtSubModelName);
			subModelName.setText(carDetails.carSubModels.get(0).carSubModelName.trim());
		} else {
			txtTotalSubmodels.setText("("+carDetails.carSubModels.size()+" submodels available)");
		}
		
		// Null submodels are left out of the spinner list.
		for (CarSubModels carSubModel : carDetails.carSubModels) {
			if (carSubModel != null) {
				subModelList.add(carSubModel.carSubModelName);
			}
		}
		carSubModelAdapter = new CarSubModelListAdapter(getActivity(), subModelList);
		carSubModels.setAdapter(carSubModelAdapter);
		carSubModels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the current tab and records the submodel after the content is rebuilt.
				setTabContent(tabValues.get(currentTab), currentTab, position);
				currentModelIndex = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		return view;
	}

	private void setTabContent(String tabName, int currentPosition, int carSubModelPosition){		
		// Uses the activity's support fragment manager; the transaction is committed at the end
		// even when no tab name matches.
		FragmentTransaction transaction = (getActivity()).getSupportFragmentManager().beginTransaction();
		
		// choose price and COE according to the selected Car Submodel
		if (selectedMenu.equalsIgnoreCase("NEW CARS")) {
			// For new cars a non-blank submodel price replaces the header price. A woCoe value
			// containing "1" shows the woCoe label, otherwise it is hidden.
			if (carDetails.carSubModels.get(carSubModelPosition).price != null && !carDetails.carSubModels.get(carSubModelPosition).price.trim().equals("")) {
				carPrice.setText(carDetails.carSubModels.get(carSubModelPosition).price);
				
				if(carDetails.carSubModels.get(carSubModelPosition).wocoe.contains("1")){
					woCoe.setVisibility(View.VISIBLE);
				}else{
					woCoe.setVisibility(View.GONE);
				}
			}
		}
		
		if(tabName.equals("Overview")&&(selectedMenu.equals("USED CARS") || selectedMenu.equals("USED COMMERCIAL VEHICLES"))){
			// Used menus get the listing overview, and both submodel rows are hidden.
			transaction.replace(R.id.tabDetailsFragment, new OverviewFragment(carDetails, selectedMenu));
			onlySubModelContainer.setVisibility(View.GONE);
			carSubmodelContainer.setVisibility(View.GONE);
		}else if(tabName.equals("Overview")&&selectedMenu.equals("NEW CARS")){
			// New cars show distributor info instead, hide the price row and show the stars.
			transaction.replace(R.id.tabDetailsFragment, new DistributorInfoFragment(carDetails));
			onlySubModelContainer.setVisibility(View.GONE);
			carSubmodelContainer.setVisibility(View.GONE);
			pricewoCOElayout.setVisibility(View.GONE);
			rating.setVisibility(View.VISIBLE);
		}else if(tabName.equals("Financial")){
			// Financial leaves the header sections as the previous tab set them.
			transaction.replace(R.id.tabDetailsFragment, new FinancialFragment(priceHistory));
		}else if(tabName.equals("Gallery")){
			// Before any tab was shown currentTab still reads 0, so a Gallery that is the first tab
			// is built as well.
			if(tabValues.get(currentTab) != "Gallery" || currentPosition == 0){
				transaction.replace(R.id.tabDetailsFragment, new GalleryFragment(Utils.getGalleryCarPhotos(carPhotos, selectedMenu), getActivity(), selectedMenu));
				onlySubModelContainer.setVisibility(View.GONE);
				carSubmodelContainer.setVisibility(View.GONE);
			}
			// Gallery shows the price row and hides the stars, even when the fragment is not
			// rebuilt.
			pricewoCOElayout.setVisibility(View.VISIBLE);
			rating.setVisibility(View.GONE);
		}else if(tabName.equals("Specifications")){
			// The specifications fragment gets the submodel position. A single submodel shows the
			// name row, and otherwise the spinner row is shown.
			transaction.replace(R.id.tabDetailsFragment, new SpecificationFragment(carDetails, carSubModelPosition));
			if(carDetails.carSubModels.size() == 1) {
				onlySubModelContainer.setVisibility(View.VISIBLE);
			} else {
				carSubmodelContainer.setVisibility(View.VISIBLE);
			}
			pricewoCOElayout.setVisibility(View.VISIBLE);
			rating.setVisibility(View.GONE);
		}else if(tabName.equals("Features")){
			// New cars list features per submodel; other menus build them from the whole child
			// listing.
			if (selectedMenu.equals("NEW CARS"))
				transaction.replace(R.id.tabDetailsFragment, new FeaturesFragment(carDetails, carSubModelPosition));
			else
				transaction.replace(R.id.tabDetailsFragment, new FeaturesFragment(theSelectedCar));
			if(carDetails.carSubModels.size() == 1) {
				onlySubModelContainer.setVisibility(View.VISIBLE);
			} else {
				carSubmodelContainer.setVisibility(View.VISIBLE);
			}
			pricewoCOElayout.setVisibility(View.VISIBLE);
			rating.setVisibility(View.GONE);
		}else if(tabName.equals("Additional Info")){
			// Only used cars can reach this tab, since only that menu adds it.
			transaction.replace(R.id.tabDetailsFragment, new AdditionalInfoFragment(theSelectedCar.car.additionalInfo, getString(R.string.additionalInfo)));
		}

		transaction.commit();
	}
    

    /**
     * Implemented by the host activity; the menu icon calls onToggle.
     */
    public interface OnActionListener {
    	public void onToggle();
    }
}
