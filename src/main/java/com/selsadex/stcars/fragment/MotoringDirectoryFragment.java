/*
 * Drives the motoring directory search form: a company-name field, district and category spinners
 * filled from the local database, and search and reset buttons. A search starts from the search
 * button or from the keyboard's search action. It hides the keyboard, checks the network, builds a
 * MotoringDirectorySearchCriteria from the form, and turns the chosen district name into a key
 * through DbAdapter. It then replaces flContainer with a MotoringDirectoryListFragment on the back
 * stack, so Back returns to the form. The menu button asks the host to toggle its menu via
 * OnActionListener, and touching a spinner hides the keyboard.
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
import com.selsadex.stcars.vo.MotoringDirectorySearchCriteria;

import java.util.ArrayList;

public class MotoringDirectoryFragment extends Fragment implements View.OnClickListener,View.OnTouchListener {

	// Data members
	private EditText companyNameEditText;
	private Spinner categoryGallery;
	private Spinner districtGallery;
	private Button searchButton;
	private Button resetButton;
	/**
	 * Index 0 holds "All Districts" and the rest come from the database. A spinner position is
	 * used directly as an index into this list.
	 */
	private ArrayList<String> districtsValues;
	/**
	 * Uses the same layout as districtsValues, with "All Categories" at index 0.
	 */
	private ArrayList<String> categoryValues;
	private ImageView imgMenu;
	private TextView breadcrumbText;
	private OnActionListener actionListener;
	/**
	 * This field is replaced by a new DbAdapter on every search.
	 */
	private DbAdapter dbAdapter = null;
	private SearchListAdapter districtAdapter;
	private SearchListAdapter categoryAdapter;
	private Tagging tag;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host must implement OnActionListener. Otherwise the rethrown ClassCastException
			// names the activity.
			actionListener = (OnActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback");
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		//Tagging
		tag=new Tagging(getActivity());
		View view =  inflater.inflate(R.layout.fragment_motoring_directory, container, false);
		// initializeView must run first, because the code below uses the fields it assigns.
		this.initializeView(view);

		// Update breadcrumb text.
		breadcrumbText = view.findViewById(R.id.breadcrumbTitle);
		// The breadcrumb reads as the directory text, then " > ", then the search text, both taken
		// from string resources.
		breadcrumbText.setText(getResources().getString(R.string.md_text) + " > " + getResources().getString(R.string.search_text));		

		companyNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {        
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search. Returning false for other
				// actions leaves the editor's default handling in place.
				if ( actionId == EditorInfo.IME_ACTION_SEARCH ) {
					hideKeyboard();
					if(Utils.isNetworkAvailable(getActivity())){
						// Create new fragment and transaction.
						FragmentTransaction  transaction = getFragmentManager().beginTransaction();
						// Animate
						transaction.setCustomAnimations(
								R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out
								);
						MotoringDirectorySearchCriteria criteria = new MotoringDirectorySearchCriteria();
						// The selected position is a valid index because the spinner's adapter was
						// built from this same list.
						criteria.category = categoryValues.get(categoryGallery.getSelectedItemPosition());
						// The name is trimmed; WebServices URL-encodes it for the request.
						criteria.companyName = companyNameEditText.getText().toString().trim();
						String districtName = districtsValues.get(districtGallery.getSelectedItemPosition());
						dbAdapter = new DbAdapter(getActivity());
						// The database stores districts by key, so the displayed name is looked up
						// before it goes into the criteria.
						criteria.district = dbAdapter.getMotoringDistrictKey(getActivity(),districtName);
						// Unlike the search button path, this replace adds no fragment tag.
						transaction.replace(R.id.flContainer, new MotoringDirectoryListFragment(criteria));		
						// A null back-stack name still records the transaction, so Back pops the
						// results and shows the form again.
						transaction.addToBackStack(null);
						transaction.commit();
					}
					else {
						Utils.displayErrorAlert(getActivity(), "No network available.");
					}					
					// The search action counts as handled even when there is no network and only
					// the alert is shown.
					return true;
				}
				return false;
			}
		});

		// Show menu action bar.
		imgMenu.setVisibility(View.VISIBLE);
		imgMenu.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// Load districts from the database
		final DbAdapter dbAdapter = new DbAdapter(getActivity());
		districtsValues = dbAdapter.getAllMotoringDistricts(getActivity());
		if(null != districtsValues){
			// The entry goes in at position 0, which is the spinner's default selection and the
			// position that reset returns to.
			districtsValues.add(0, "All Districts");
			districtAdapter = new SearchListAdapter(getActivity(),districtsValues);
			districtGallery.setAdapter(districtAdapter);
		}

		// Load categories from the database
		final DbAdapter dbAdapter2 = new DbAdapter(getActivity());
		categoryValues = dbAdapter2.getAllMotoringCategories(getActivity());
		if(null != categoryValues){
			categoryValues.add(0, "All Categories");
			categoryAdapter = new SearchListAdapter(getActivity(),categoryValues);
			categoryGallery.setAdapter(categoryAdapter);
		}

		// Touching a spinner hides the keyboard before its dropdown opens.
		districtGallery.setOnTouchListener(this);
		categoryGallery.setOnTouchListener(this);
		
		//Tagging
		this.tag.sendTagging(container.getContext(), "Motor Directory Search", "3");
		tag.sendAllTagging(getActivity(), "Motor Directory Search");
		
		//Tagging -GoogleAnalytics
		GoogleAnalytics ga=new GoogleAnalytics();
		ga.triggerGoogleAnalytics("Motor Directory Search", getActivity());
		
		return view;
	}

	/**
	 * Initialize UI elements
	 * @param v View.
	 */
	private void initializeView(View v) {
		imgMenu = v.findViewById(R.id.imgMenu);
		companyNameEditText = v.findViewById(R.id.companyNameEditText);
		districtGallery = v.findViewById(R.id.districtGallery);
		categoryGallery = v.findViewById(R.id.categoriesGallery);
		searchButton = v.findViewById(R.id.searchButton);
		resetButton = v.findViewById(R.id.resetButton1);
		// Only the reset listener is registered here. The search and menu listeners are set in
		// onCreateView.
		resetButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgMenu:
			// The host toggles its menu first, then the keyboard is hidden so it does not cover
			// the menu.
			actionListener.onToggle();
			hideKeyboard();
			break;
		case R.id.searchButton:
			hideKeyboard();
			if(Utils.isNetworkAvailable(getActivity())){
				// Create new fragment and transaction.
				FragmentTransaction  transaction = getFragmentManager().beginTransaction();
				// Animate
				transaction.setCustomAnimations(
						R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out
						);
				MotoringDirectorySearchCriteria criteria = new MotoringDirectorySearchCriteria();
				criteria.category = categoryValues.get(categoryGallery.getSelectedItemPosition());
				criteria.companyName = companyNameEditText.getText().toString().trim();
				String districtName = districtsValues.get(districtGallery.getSelectedItemPosition());
				dbAdapter = new DbAdapter(getActivity());
				criteria.district = dbAdapter.getMotoringDistrictKey(getActivity(),districtName);
				// The "MDRESULTS" tag lets other code find this results fragment through the
				// fragment manager's findFragmentByTag.
				transaction.replace(R.id.flContainer, new MotoringDirectoryListFragment(criteria), "MDRESULTS");		
				transaction.addToBackStack(null);
				transaction.commit();
			}
			else {
				Utils.displayErrorAlert(getActivity(), "No network available.");
			}
			break;
		case R.id.resetButton1:
			// Reset clears the name and puts both spinners back on their index-0 "All" entries.
			companyNameEditText.setText("");
			districtGallery.setSelection(0);
			categoryGallery.setSelection(0);

		default:
			break;
		}

	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 * 
	 */

	public interface OnActionListener {
		void onToggle();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hideKeyboard();
		// Returning false lets the spinner still handle the touch, so it opens as usual.
		return false;
	}

	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view in the window supplies the token needed here. Flag 0 means no special hide
		// conditions.
		inputManager.hideSoftInputFromWindow(companyNameEditText.getWindowToken(), 0);
	}
}
