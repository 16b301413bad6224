/*
 * Shows the detail screen for one commercial vehicle listing taken from the arguments bundle: a
 * header with the title, price or SOLD and the seller, a thumbnail, a share button, a banner ad,
 * and a horizontal tab strip whose selection swaps a child fragment into the tab container.
 * onCreateView reads the bundle and unpacks the selected child listing into cvDetails, carPhotos
 * and priceHistory. It then fills the header and builds tabValues from selectedMenu and the data
 * present. The tab listener later reads those same fields to build each child fragment, and
 * onAttach must run first so the hosting activity is stored as the listener the menu icon calls.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.selsadex.stcars.imagecache.ImageLoader;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.CommercialVehicle;
import com.selsadex.stcars.vo.CommercialVehicleAds;
import com.selsadex.stcars.vo.CommercialVehicleAds.ChildCommercial;
import com.selsadex.stcars.vo.CorpAccount;
import com.selsadex.stcars.vo.Photo;
import com.selsadex.stcars.vo.PriceHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-argument constructor keeps its state in the arguments bundle, which the system hands
 * back when it recreates the fragment through the no-argument one; lint's check against
 * constructors with arguments is suppressed.
 */
@SuppressLint("ValidFragment")
public class CommercialVehicleDetailsFragment extends Fragment implements OnClickListener{
	
	private ImageView menuImageView, searchImageView, imgMasterImage;
	private OnActionListener actionListener;
	/**
	 * Listing record unpacked from the selected child entry. It stays null when that entry or its
	 * vehicle is missing, and then every header step and the share button setup are skipped.
	 */
	private CommercialVehicle cvDetails;
	private TextView carName, carPrice, company, breadcrumbText;
	/**
	 * These start as empty lists but are replaced by the vehicle's own lists, which may be null,
	 * so later code checks for null before use.
	 */
	private ArrayList<Photo> carPhotos = new ArrayList<Photo>();
	private ArrayList<PriceHistory> priceHistory = new ArrayList<PriceHistory>();
	private DetailsTabAdapter detailsTabAdapter = null;
	/**
	 * Tab labels in display order; it stays null when selectedMenu is null. The tab listener
	 * matches these exact strings, so a label changed here must change there too.
	 */
	private ArrayList<String> tabValues = null;
	private Gallery tabGallery = null;
	private ImageLoader imageLoader = null;
	/**
	 * Built only when cvDetails is present; both click paths start this intent.
	 */
	private Intent fbShareIntent;
	private Tagging tag;
	private ChildCommercial theSelectedCv;
	private CommercialVehicleAds commecialAds;
	/**
	 * Menu label compared against exact strings to choose tabs, and passed on to the search,
	 * overview and gallery fragments.
	 */
	private String selectedMenu ;
	
	/**
	 * The system uses this constructor to recreate the fragment; state then comes only from the
	 * arguments bundle restored with it.
	 */
	public CommercialVehicleDetailsFragment() {
	}

	/**
	 * Stores both values under the keys "selectedMenu" and "ads" that onCreateView reads back. The
	 * ads object must be Serializable to go into the bundle.
	 */
	public CommercialVehicleDetailsFragment(String selectedMenu, CommercialVehicleAds commecialAds) {
		Bundle arguments = new Bundle();
		arguments.putString("selectedMenu", selectedMenu);
		arguments.putSerializable("ads", commecialAds);
		setArguments(arguments);
	}
	
	/**
	 * Requires fbShareIntent, which onCreateView builds only when vehicle details are present.
	 */
	public void facebookShare(View view) {
		startActivity(fbShareIntent);
	}
	
	/**
	 * Builds a two-link trail, "Home > " followed by the used commercial vehicles label. Each
	 * SpannableString gets a Breadcrumb span over its full length, so tapping either section
	 * triggers that span.
	 */
	private void setupBreadcrumb(View view) {
		breadcrumbText = view.findViewById(R.id.breadcrumbTitle);
		
		SpannableString spanString = new SpannableString("Home");
		SpannableString spanString1 = new SpannableString(getResources().getString(R.string.used_commveh));
		
		spanString.setSpan(new Breadcrumb("HOME", getActivity()), 0, spanString.length(), 0);
		spanString1.setSpan(new Breadcrumb("USED_COMM_VEH_LISTING", getFragmentManager()), 0, spanString1.length(), 0);
		
		// Without this movement method the clickable spans would not react to touches.
		breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
		breadcrumbText.setText(TextUtils.concat(spanString, " > ", spanString1),TextView.BufferType.SPANNABLE);	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are read here rather than in the constructor, so a fragment recreated through
		// the empty constructor gets the same values back.
		if (getArguments() != null) {
			selectedMenu = getArguments().getString("selectedMenu");
			commecialAds = (CommercialVehicleAds) getArguments().getSerializable("ads");
		}
		View view = inflater.inflate(R.layout.fragment_details,container,false);
		tag = new Tagging(getActivity());
		imageLoader = new ImageLoader((getActivity()));
		
		// A null at either level leaves cvDetails, carPhotos and priceHistory at their previous
		// values.
		theSelectedCv=commecialAds.childCommercialList;
		if(theSelectedCv!=null){
			cvDetails = theSelectedCv.commercialVehicle;
			if(cvDetails!=null){
				carPhotos = cvDetails .photos;
				priceHistory = cvDetails.priceHistory;
			}
		}
		setupBreadcrumb(view);
		menuImageView = view.findViewById(R.id.imgMenu);
		menuImageView.setVisibility(View.VISIBLE);
		menuImageView.setOnClickListener(this);
		
		carName=view.findViewById(R.id.txtName);
		carPrice=view.findViewById(R.id.priceValue);
		company=view.findViewById(R.id.txtCompany);
		imgMasterImage=view.findViewById(R.id.imgMasterImage);
		
		searchImageView = view.findViewById(R.id.search_image);
		searchImageView.setVisibility(View.VISIBLE);
		// Search replaces the whole flContainer with a SearchFragment and adds the change to the
		// back stack, so Back returns here. The four animations cover enter, exit, pop-enter and
		// pop-exit.
		searchImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
				
				fragmentTransaction.replace(R.id.flContainer, new SearchFragment(selectedMenu));
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});
		
		if(cvDetails!=null){
			
			// A blank or whitespace-only title shows "-".
			if (cvDetails.title != null && !cvDetails.title.trim().equals("")) {
				carName.setText(cvDetails.title);
				
			} else {
				carName.setText("-");				
			}
			// A sold date that is neither blank nor "-" takes priority over the price, so such a
			// listing shows SOLD even when a price is set.
			if (cvDetails.soldDate != null && !cvDetails.soldDate.trim().equals("") && !cvDetails.soldDate.trim().equals("-")) {
				carPrice.setText("SOLD");
				
			} else if(cvDetails.price!=null && !cvDetails.price.trim().equals("")){
				carPrice.setText(cvDetails.price);
				
			} else {
				carPrice.setText("-");				
			}
			
			// Authorised distributor or corporate listings show the first corporate account's
			// registered name, hidden when blank. Parallel importer and direct seller listings
			// show the dealer type text itself, and any other or null type hides the field. If the
			// account list is empty, the field keeps its layout default.
			if (cvDetails.dealerType != null && (cvDetails.dealerType.trim().equals("Authorised Distributors") || cvDetails.dealerType.trim().equals("Corporate"))) {
				if (cvDetails.corpAccounts != null && !cvDetails.corpAccounts.isEmpty() && cvDetails.corpAccounts.get(0) != null) {
					CorpAccount corpAcc = cvDetails.corpAccounts.get(0);
					if (!corpAcc.registeredName.trim().equals("")) {
						company.setText(corpAcc.registeredName);						
					} else {
						company.setVisibility(View.GONE);
					}
				}
			} else if(cvDetails.dealerType!=null && cvDetails.dealerType.trim().equals("Parallel Importers")){
				company.setText(cvDetails.dealerType);
			} else if(cvDetails.dealerType!=null && cvDetails.dealerType.trim().equals("Direct Seller")){
				company.setText(cvDetails.dealerType);
			} else {
				company.setVisibility(View.GONE);
			}
			
			// Only the width is changed, to 92.46 dp converted to pixels for this screen; the
			// height keeps its layout value.
			imgMasterImage.getLayoutParams().width = Utils.getDPToPixelValue(view.getContext(), 92.46);
			// Only the first photo is used for the thumbnail. The placeholder shows while it loads
			// and whenever no usable first URL exists.
			if(carPhotos!=null && carPhotos.size()>0 && !carPhotos.get(0).url.trim().equals("")){
				imageLoader.displayImage(carPhotos.get(0).url.trim(),imgMasterImage,R.drawable.img_no_photo_thumb);
			} else {
				imgMasterImage.setImageResource(R.drawable.img_no_photo_thumb);
			}
			

			Button fbShare = view.findViewById(R.id.shareButton);
			fbShareIntent = new Intent(Intent.ACTION_SEND);
			fbShareIntent.setType("text/plain");
			
			// The shared text is a fixed site prefix followed by the listing's own url field.
			String downloadUrl = "http://www.listings.example/"+cvDetails.url;
			
			fbShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, downloadUrl);

			// Only show the share button when the Facebook app can handle the intent
			PackageManager pm = getActivity().getPackageManager();
			List<ResolveInfo> activityList = pm.queryIntentActivities(fbShareIntent, 0);
			boolean found = false;
			// Takes the first resolving activity whose lower-cased package name starts with the
			// prefix, and pins the intent to that package so it opens there directly.
			for (final ResolveInfo app : activityList)
			{
			    if ((app.activityInfo.packageName.toLowerCase()).startsWith("com.facebook.katana"))
			    {
			        fbShareIntent.setPackage(app.activityInfo.packageName);
			        found = true;
			        break;
			    }
			}

			// The button is wired to this fragment's onClick only when such an app was found.
			if (found) {
			    fbShare.setVisibility(View.VISIBLE);
			    fbShare.setOnClickListener(this);
			} else {
				fbShare.setVisibility(View.GONE);
			}
		
		}
		
		// The banner is added whether or not listing details loaded. It fills the ads layout width
		// and requests an ad as soon as the view is built.
		RelativeLayout adsLayout = view.findViewById(R.id.adsLayout);
		PublisherAdView adView = new PublisherAdView(getActivity());
		adView.setBackgroundColor(Color.BLACK);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSizes(AdSize.BANNER);
		adView.setPadding(0, 5, 0, 5);
		
		adsLayout.addView(adView, new FrameLayout.LayoutParams(
			    FrameLayout.LayoutParams.FILL_PARENT,
			    FrameLayout.LayoutParams.WRAP_CONTENT
			));
		adView.loadAd(adRequest);
		
		tabGallery = view.findViewById(R.id.tabGallery);
		// When selectedMenu is null, tabValues stays null and is handed to the adapter as-is.
		if(selectedMenu!=null)
		{
			tabValues = new ArrayList<String>();
			tabValues.add("Overview");
			// For new vehicles the tabs are Overview, then Financial, then Specifications.
			// Financial appears only when the dealer type is set and is not parallel importer and
			// there are at least two price entries. For example, "Corporate" with 3 entries gives
			// Overview, Financial, Specifications, while 1 entry gives Overview, Specifications.
			if(selectedMenu.equals("New Commercial Vehicles")){
				if((cvDetails!=null && cvDetails.dealerType!=null && !cvDetails.dealerType.trim().equals(
						"Parallel Importers"))
						&& (priceHistory != null && priceHistory.size() > 1))
					tabValues.add("Financial");
				tabValues.add("Specifications");
				// Each branch reports the screen under one name through three channels.
				tag.sendTagging(getActivity(), "New Comm Vehicle Overview", "6");
				tag.sendAllTagging(getActivity(), "New Comm Vehicle Overview");
				GoogleAnalytics googleAnalytics = new GoogleAnalytics();
				googleAnalytics.triggerGoogleAnalytics("New Comm Vehicle Overview",getActivity());
				
			} else if(selectedMenu.equals("USED COMMERCIAL VEHICLES")){
				// For used vehicles, Additional Info is added only when its text is neither blank
				// nor "-", and no Specifications tab is offered.
				if (cvDetails != null && cvDetails.additionalInfo != null
						&& !cvDetails.additionalInfo.trim().equals("")
						&& !cvDetails.additionalInfo.trim().equals("-"))
					tabValues.add("Additional Info");
				tag.sendTagging(getActivity(), "Used Comm Vehicle Overview", "6");
				tag.sendAllTagging(getActivity(), "Used Comm Vehicle Overview");
				GoogleAnalytics googleAnalytics = new GoogleAnalytics();
				googleAnalytics.triggerGoogleAnalytics("Used Comm Vehicle Overview",getActivity());
			}

			// The Gallery tab is added only if at least one photo has a URL that is neither blank
			// nor "-". Each such photo is passed to the image loader.
			boolean isValidPhotos = false;
			if(carPhotos!=null && carPhotos.size()>0){
				ImageView photo;
				for(Photo carPhoto:carPhotos)
				{
					if(carPhoto!=null && !carPhoto.url.trim().equals("") && !carPhoto.url.trim().equals("-")){
						photo = new ImageView(getActivity());
						imageLoader.displayImage(carPhoto.url.trim(),photo,R.drawable.img_no_photo_thumb);
						isValidPhotos = true;
					}
				}
				// Gallery is appended last, so tapping the thumbnail selects index size-1, which
				// is the Gallery tab; a tab added after this point would break that.
				if(isValidPhotos)
				{
					tabValues.add("Gallery");
					imgMasterImage.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							tabGallery.setSelection(tabValues.size()-1);
						}
					});
				}
			}
		}
		
		detailsTabAdapter = new DetailsTabAdapter(getActivity(),tabValues);
		tabGallery.setAdapter(detailsTabAdapter);
		// With callbacks off during flings, onItemSelected fires only once the strip settles, not
		// for each tab it passes.
		tabGallery.setCallbackDuringFling(false);
		tabGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Each selection replaces the tabDetailsFragment container without using the back
				// stack, so Back does not step through tabs. A label that matches none of the
				// branches commits an empty transaction.
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				if(tabValues.get(position).equals("Overview")){
					fragmentTransaction.replace(R.id.tabDetailsFragment, new OverviewFragment(cvDetails,selectedMenu));
				} else if(tabValues.get(position).equals("Financial")){
					fragmentTransaction.replace(R.id.tabDetailsFragment, new FinancialFragment(priceHistory));
				} else if(tabValues.get(position).equals("Gallery")){
					fragmentTransaction.replace(R.id.tabDetailsFragment, new GalleryFragment(carPhotos,getActivity(),selectedMenu));
				} else if(tabValues.get(position).equals("Specifications")){
					fragmentTransaction.replace(R.id.tabDetailsFragment, new SpecificationFragment(cvDetails));
				} else if(tabValues.get(position).equals("Additional Info")){
					fragmentTransaction.replace(R.id.tabDetailsFragment, new AdditionalInfoFragment(cvDetails.additionalInfo,getString(R.string.additionalInfo)));
				}
				fragmentTransaction.commit();
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		
		return view;
	}
	
	/**
	 * Implemented by the hosting activity; onToggle runs when the menu icon is tapped.
	 */
	public interface OnActionListener {
		public void onToggle();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails at attach time when the activity does not implement OnActionListener, rethrowing
		// with the activity's description in the message.
		try {
			actionListener = (OnActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback");
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the menu icon and the share button, the only views given this fragment as their
		// listener; the search icon and thumbnail use their own listeners.
		switch (v.getId()) {
			case R.id.imgMenu:
				actionListener.onToggle();
				break;
			case R.id.shareButton:
				startActivity(fbShareIntent);
				break;
		}
	}

}
