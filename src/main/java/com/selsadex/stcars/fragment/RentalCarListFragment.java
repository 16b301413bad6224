/*
 * Builds the rental-car search form: a company-name field plus district and category spinners
 * filled from DbAdapter, each list led by a placeholder entry at index 0. The search button and
 * the keyboard's search action both read the current selections into a RentalCarsSearchCriteria.
 * They turn the category placeholder into the all-categories text and the district name into a key
 * via DbAdapter, then replace the flContainer content with a RentalCarListingFragment on the back
 * stack. The hosting activity must implement OnActionListener, which onAttach checks, because the
 * menu icon calls onToggle on it.
 */
package com.selsadex.stcars.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.SearchListAdapter;
import com.selsadex.stcars.db.DbAdapter;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.RentalCarsSearchCriteria;

import java.util.ArrayList;

/**
 * The Class RentalCarListFragment.
 */
public class RentalCarListFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

	/** The action listener. */
	private OnActionListener actionListener;
	
	/**
	 * Breadcrumb label, set once in onCreateView to the rental-cars and search strings joined by "
	 * > ".
	 */
	private TextView breadcrumbText ;

	/** The company name edit text. */
	private EditText companyNameEditText;
	
	/** The category gallery. */
	private Spinner categoryGallery;
	
	/** The districts gallery. */
	private Spinner districtGallery;

	/** The search button. */
	private Button searchButton;
	
	/** The category adapter. */
	private SearchListAdapter categoryAdapter;
	/**
	 * Adapter for districtGallery, built only when DbAdapter returns a district list.
	 */
	private SearchListAdapter districtAdapter;
	/** The categories values. */
	private ArrayList<String> categoryValues;
	/**
	 * District names from DbAdapter with "All Districts" inserted at index 0; spinner positions
	 * index straight into this list.
	 */
	private ArrayList<String> districtsValues;
	
	/** The reset button. */
	private Button resetButton;
	
	/**
	 * Reassigned on each search to look up the district key for the chosen name.
	 */
	private DbAdapter dbAdapter = null;
	
	/**
	 * Menu icon; its click toggles the host through actionListener and closes the keyboard.
	 */
	private ImageView imgMenu;
	private Tagging tag;

	/**
	 * Callback to the hosting activity.
	 */
	public interface OnActionListener {

		/**
		 * On toggle.
		 */
		public void onToggle();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time, so onClick can later call onToggle without a type
			// check.
			actionListener = (OnActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tag = new Tagging(getActivity());
		View view = inflater.inflate(R.layout.fragment_rental, container, false);
		initializeView(view);
		breadcrumbText = view.findViewById(R.id.breadcrumbTitle);
		breadcrumbText.setText(getResources().getString(R.string.rental_cars_text) + " > " + getResources().getString(R.string.search_text));
		companyNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search IME action runs a search and returns true to consume it; any
				// other action returns false and keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyboard();
					if (Utils.isNetworkAvailable(getActivity())) {
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						transaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right,
								android.R.anim.fade_out);
						RentalCarsSearchCriteria searchCriteria = new RentalCarsSearchCriteria();
						// Spinner positions map one to one onto categoryValues, so position 0
						// yields the placeholder, which the next check swaps for the
						// all-categories text.
						searchCriteria.category = categoryValues.get(categoryGallery.getSelectedItemPosition());
						if(searchCriteria.category.equalsIgnoreCase(getResources().getString(R.string.rental_types_text)))
							searchCriteria.category = getResources().getString(R.string.all_categories_text);
						// The text is trimmed, so surrounding spaces never reach the request;
						// WebServices URL-encodes it.
						searchCriteria.companyName = companyNameEditText.getText().toString().trim();
						
						String districtName = districtsValues.get(districtGallery.getSelectedItemPosition());
						dbAdapter = new DbAdapter(getActivity());
						// The spinner shows district names, but the criteria carry the key
						// DbAdapter maps that name to.
						searchCriteria.district = dbAdapter.getMotoringDistrictKey(getActivity(),districtName);
						
						// Adding to the back stack lets back, or the listing's search icon, return
						// to this form with its selections kept.
						transaction.replace(R.id.flContainer, new RentalCarListingFragment(searchCriteria));
						transaction.addToBackStack(null);
						transaction.commit();
					} else
						Utils.displayErrorAlert(getActivity(), "No network available.");
					return true;
				}
				return false;
			}
		});
		imgMenu.setVisibility(View.VISIBLE);
		imgMenu.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// Each list is read through a new DbAdapter; a null list leaves its spinner without an
		// adapter.
		districtsValues = new DbAdapter(getActivity()).getAllMotoringDistricts(getActivity());
				
		if (districtsValues != null) {
			// The placeholder at index 0 is what a fresh form and the reset button select.
			districtsValues.add(0, "All Districts");
			districtAdapter = new SearchListAdapter(getActivity(),districtsValues);
			districtGallery.setAdapter(districtAdapter);
		}
		categoryValues = new DbAdapter(getActivity()).getAllRentalCategories(getActivity());
		if (categoryValues != null) {
			// The search code compares the chosen category against this same string to detect the
			// placeholder.
			categoryValues.add(0, getResources().getString(R.string.rental_types_text));
			categoryAdapter = new SearchListAdapter(getActivity(),categoryValues);
			categoryGallery.setAdapter(categoryAdapter);
		}
		// Touching either spinner closes the keyboard first.
		districtGallery.setOnTouchListener(this);
		categoryGallery.setOnTouchListener(this);
		
		tag.sendTagging(container.getContext(), "Car Rental Search", "3");
		tag.sendAllTagging(container.getContext(), "Car Rental Search");	
		new GoogleAnalytics().triggerGoogleAnalytics("Car Rental Search", getActivity());
		return view;
	}

	/**
	 * Initialize view.
	 * 
	 * @param view
	 *            the view
	 */
	private void initializeView(View view) {
		imgMenu = view.findViewById(R.id.imgMenu);
		companyNameEditText = view.findViewById(R.id.companyNameEditText);
		districtGallery = view.findViewById(R.id.districtGallery);
		categoryGallery = view.findViewById(R.id.categoriesGallery);
		searchButton = view.findViewById(R.id.searchButton);
		resetButton = view.findViewById(R.id.resetButton1);
		// Only the reset listener is set here; the menu and search listeners are set in
		// onCreateView once initializeView returns.
		resetButton.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgMenu:
			actionListener.onToggle();
			hideKeyboard();
			break;
		case R.id.resetButton1:
			// Reset returns both spinners to index 0, the placeholder entries inserted in
			// onCreateView.
			companyNameEditText.setText("");
			districtGallery.setSelection(0);
			categoryGallery.setSelection(0);
			break;
		case R.id.searchButton:
			// The keyboard is hidden before the network check, so it is gone for both the listing
			// and the error alert.
			hideKeyboard();
			if (Utils.isNetworkAvailable(getActivity())) {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right,
						android.R.anim.fade_out);
				RentalCarsSearchCriteria searchCriteria = new RentalCarsSearchCriteria();
				searchCriteria.category = categoryValues.get(categoryGallery.getSelectedItemPosition());
				if(searchCriteria.category.equalsIgnoreCase(getResources().getString(R.string.rental_types_text)))
					searchCriteria.category = getResources().getString(R.string.all_categories_text);
				searchCriteria.companyName = companyNameEditText.getText().toString().trim();
				
				String districtName = districtsValues.get(districtGallery.getSelectedItemPosition());
				dbAdapter = new DbAdapter(getActivity());
				searchCriteria.district = dbAdapter.getMotoringDistrictKey(getActivity(), districtName);
				
				// Tagged "RENTALRESULTS" so RentalCarListingFragment.categoryClickListener can
				// find this results screen by tag.
				transaction.replace(R.id.flContainer, new RentalCarListingFragment(searchCriteria),"RENTALRESULTS");
				transaction.addToBackStack(null);
				transaction.commit();
			} else
				Utils.displayErrorAlert(getActivity(), "No network available.");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the spinner still opens its dropdown.
		hideKeyboard();
		return false;
	}
	
	
	private void hideKeyboard(){
		InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field's window token names the window whose soft keyboard is closed.
		inputManager.hideSoftInputFromWindow(companyNameEditText.getWindowToken(), 0);
	}

}
