/*
 * Shows a search form for vehicle and accessory listings and turns the chosen values into a query
 * string that opens the matching listing screen. On the first view build, make lists are read from
 * the local database. Each category's loader method then reveals its own spinners, fills the
 * option lists and caches their adapters; later view builds reuse those cached adapters. The
 * category comes from the constructor value, which is kept across recreation in the saved state. A
 * search can start from the button, the keyboard's search action or a notification launch. It runs
 * SearchAsynTask, which calls the category's criteria builder and replaces the container with a
 * listing fragment on the back stack.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.SearchListAdapter;
import com.selsadex.stcars.adapter.SearchMakeAdapter;
import com.selsadex.stcars.db.DbAdapter;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.Make;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Search feature screen.
 */
@SuppressLint("ValidFragment")
public class SearchFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Make spinner. Each loader replaces its item-selected listener and the rental loader clears
	 * it, so the model lookup it triggers follows whichever category was loaded last.
	 */
	private Spinner makeGallery;
	/**
	 * Bound to one of the four make lists below, depending on the category. The criteria builders
	 * index the matching list by the spinner position, so the adapter and the list a builder reads
	 * must be the same one.
	 */
	private SearchMakeAdapter carMakeAdapter;

	/**
	 * Filled from DbAdapter, with the shared "All Makes" entry (makeId -1) inserted at index 0 in
	 * onCreateView. That makes a spinner position also an index into the list, and position 0
	 * means no &make is sent.
	 */
	private ArrayList<Make> newCarMakes;


	/**
	 * Created only on the first view build and kept afterwards. The make listeners query models
	 * through it.
	 */
	private DbAdapter dbAdapter = null;
	/**
	 * Model names for the selected make, with "All Models" inserted at index 0 so the model
	 * spinner position indexes it directly. The builders read it only for positions other than 0.
	 */
	private ArrayList<String> modelValues;
	private Spinner modelGallery;
	/**
	 * Holds only "All Models", added once on the first view build. It is bound whenever no make is
	 * chosen or the chosen make has no models.
	 */
	private ArrayList<String> defaultModelValues = new ArrayList<String>();
	private SearchListAdapter modelAdapter;

	/**
	 * Index 0 is the "Minimum Price" label and the rest are the category's price array entries.
	 * Rebuilt by whichever loader runs on the first pass.
	 */
	private ArrayList<String> minimumPrice;


	private SearchListAdapter categoriesAdapter;
	private SearchListAdapter conditionAdapter;

	private Spinner categoriesGallery;
	private ArrayList<String> categoriesValues;
	private ArrayList<String> conditionValues;

	private Spinner conditionGallery;

	private Spinner minimumPriceGallery;
	private SearchListAdapter minimumPriceAdapter;

	/**
	 * Index 0 is the "Maximum Price" label. Depending on the category, its array may differ from
	 * the minimum list's array.
	 */
	private ArrayList<String> maximumPrice;
	private Spinner maximumPriceGallery;
	private SearchListAdapter maximumPriceAdapter;

	/**
	 * Read by every builder that sends &carType, so it must be the list behind carTypeAdapter at
	 * search time.
	 */
	private ArrayList<String> typeValues;
	private Spinner typeGallery;
	private SearchListAdapter carTypeAdapter;

	/**
	 * Index 0 is the label, 1 is "Any", then 30 years counting down from the current year. Built
	 * by the used-car and used-commercial loaders.
	 */
	private ArrayList<String> fromRegYear;
	private Spinner fromRegYearGallery;
	private SearchListAdapter fromRegYearAdapter;

	private ArrayList<String> toRegYear;
	private Spinner toRegYearGallery;
	private SearchListAdapter toRegYearAdapter;

	/**
	 * Location names from the locations array with no label prepended, so position 0 is the
	 * array's own first entry, which sends nothing.
	 */
	private ArrayList<String> locationValues;
	private Spinner locationGallery;
	private SearchListAdapter locationAdapter;

	/**
	 * Index 0 is the "Weekday Daily Rate" label, followed by the daily_rates array; the weekend
	 * list has the same entries behind its own label.
	 */
	private ArrayList<String> dailyWeekdayRate;
	private Spinner dailyWeekdayRateGallery;
	private SearchListAdapter dailyWeekdayRateAdapter;

	private ArrayList<String> dailyWeekendRate;
	private Spinner dailyWeekendRateGallery;
	private SearchListAdapter dailyWeekendRateAdapter;

	private EditText searchEditText;

	private ArrayList<Make> usedCarMakes;

	private ArrayList<String> searchCriteriaValues;
	/**
	 * Every place that reads this value compares it with equalsIgnoreCase, so the case passed to
	 * the constructor does not matter.
	 */
	private String searchCriteriaGalleryDefaultValue = null;

	private SearchListAdapter coeAdapter;
	private ArrayList<String> coeValues;
	private Spinner coeGallery;

	/**
	 * Null only before the first view build. onCreateView uses the null check to decide whether to
	 * load makes, and the search task overwrites the value with the lower-cased category.
	 */
	private String selectedSearchCriteria = null;
	/**
	 * When false, the loaders skip rebuilding lists and adapters and only rebind the ones cached
	 * on the first build.
	 */
	private boolean refreshNeeded = true;
	private int searchCriteriaSelectedPosition = -1;
	/**
	 * Last make position handled by a make listener, shared by all loaders. It starts at -1, which
	 * matches no position, so the first callback always sets a model list.
	 */
	private int makeSelectedPosition = -1;
	/**
	 * Created in onCreateView. Shown in onPreExecute and dismissed in onPostExecute.
	 */
	private ProgressDialog pd = null;
	/**
	 * executeOnExecutor exists from API 11, one level above GINGERBREAD_MR1. On those versions
	 * searches run on the thread pool; below it they run through execute().
	 */
	private boolean isSupportedVersion = (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1);
	/**
	 * Set in onAttach. The menu image calls onToggle on it.
	 */
	private OnActionListener actionListener;

	private ArrayList<Make> newCommercialMakes;
	private ArrayList<Make> usedCommercialMakes;

	private ImageView imgMenu;

	private String TAG = "SearchFragment";

	private Button searchButton;

	/**
	 * Id taken from the notification arguments. Once set it stays for this instance, so every
	 * later new-car criteria string built here also carries &id.
	 */
	private String searchID;
	/**
	 * Passed on as "isNotif" to the new-car listing only.
	 */
	private boolean isNotification=false;

	private TextView breadcrumbText;
	private Button resetButton;

	private Tagging tag;

	// Interface to be implemented by Activity
	public interface OnActionListener {
		/**
		 * Called when the menu image is tapped, after the keyboard has been hidden.
		 */
		void onToggle();
	}

	public SearchFragment() {
	}

	/**
	 * The value chooses which category panel is shown and which listing the search opens. Reset
	 * and the search task depend on it being set; the saved state keeps it when the system
	 * recreates the fragment through the empty constructor.
	 */
	public SearchFragment(String selectedSearchCriteria) {
		this.searchCriteriaGalleryDefaultValue = selectedSearchCriteria;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh fragment has no saved state and keeps the constructor value; only a recreated
		// one restores it here.
		if (savedInstanceState != null) {
			searchCriteriaGalleryDefaultValue = savedInstanceState.getString("searchCriteria");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("searchCriteria", searchCriteriaGalleryDefaultValue);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnActionListener. A failed cast is rethrown with the
		// activity's string in the message, so the crash names the host.
		try {
			actionListener = (OnActionListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException( activity.toString() + " must implement mMenuSelectedCallback");
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View viewMain = inflater.inflate(R.layout.fragment_search, container, false);
		// Must run first, because everything below uses the views it looks up.
		initializeView(viewMain);


		tag = new Tagging(getActivity());

		imgMenu.setVisibility(View.VISIBLE);
		imgMenu.setOnClickListener(this);


		/*
		 * Initialise the progress dialog
		 */
		pd = new ProgressDialog(getActivity());
		pd.setMessage("Loading ....");
		// Not cancelable by Back or by outside taps, so it stays until onPostExecute dismisses it.
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);


		// The keyboard's search action follows the same path as the search button: hide the
		// keyboard, check the network, then start the task. Returning true consumes the action;
		// any other action returns false and gets default handling.
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					hideKeyboard();

					if(Utils.isNetworkAvailable(getActivity())){
						if(isSupportedVersion){
							new SearchAsynTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else{
							new SearchAsynTask().execute();
						}
					}
					else{
						Utils.displayErrorAlert(getActivity(), "No network available.");
					}

					return true;
				}
				return false;
			}
		});

		// First view build: load the four make lists, insert "All Makes" and leave refreshNeeded
		// true so the loader builds adapters. Later builds, such as returning with Back from a
		// listing, keep the cached lists and adapters.
		if(selectedSearchCriteria == null)
		{
			refreshNeeded = true;
			// Any non-null value sends later view builds to the else branch; the search task
			// overwrites it.
			selectedSearchCriteria = "NEW CARS".toLowerCase();
			dbAdapter = new DbAdapter(getActivity());

			newCarMakes = dbAdapter.getAllNewCarMakes(getActivity());
			usedCarMakes = dbAdapter.getAllUsedCarMakes(getActivity());
			newCommercialMakes = dbAdapter.getAllNewVehicleMakes(getActivity());
			usedCommercialMakes = dbAdapter.getAllUsedVehicleMakes(getActivity());



			// One Make object is inserted into all four lists, so changing it would change the
			// first entry of each list.
			Make make = new Make();
			make.makeId = -1;
			make.makeName = "All Makes";

			// A null result from the database becomes an empty list, so "All Makes" can still be
			// inserted and position 0 always exists.
			if(newCarMakes == null){
				newCarMakes = new ArrayList<Make>(); 
			}
			if(usedCarMakes == null){
				usedCarMakes = new ArrayList<Make>();
			}
			if(newCommercialMakes == null){
				newCommercialMakes = new ArrayList<Make>();
			}
			if(usedCommercialMakes == null){
				usedCommercialMakes = new ArrayList<Make>();
			}

			newCarMakes.add(0, make);
			usedCarMakes.add(0, make);
			newCommercialMakes.add(0, make);
			usedCommercialMakes.add(0, make);
			// Added only on this first pass, so the list keeps exactly one entry across view
			// rebuilds.
			defaultModelValues.add("All Models");
		}
		else
		{
			// From here on, the loaders only rebind the adapters built on the first pass.
			refreshNeeded = false;

			hideAllViews();

			if(selectedSearchCriteria.equals("NEW CARS")) {
				loadNewCarsDefaults();
			} else if(selectedSearchCriteria.equals("USED CARS")) {

				loadUsedCarsDefaults();
			} else if(selectedSearchCriteria.equals("New Commercial Vehicles")) {

				loadNewCommercialVehiclesDefaults();
			} else if(selectedSearchCriteria.equals("USED COMMERCIAL VEHICLES")) {

				loadUsedCarsDefaults();
			} else if(selectedSearchCriteria.equals("RENTAL CARS")) {

				loadRentalCarsDefaults();
			} else if(selectedSearchCriteria.equals("Car Accessories")) {

				loadCarAccessoriesDefaults();
			}
		}

		// Every spinner hides the keyboard when touched, through onTouch.
		makeGallery.setOnTouchListener(this);
		modelGallery.setOnTouchListener(this);
		minimumPriceGallery.setOnTouchListener(this);
		maximumPriceGallery.setOnTouchListener(this);
		typeGallery.setOnTouchListener(this);
		fromRegYearGallery.setOnTouchListener(this);
		toRegYearGallery.setOnTouchListener(this);
		locationGallery.setOnTouchListener(this);
		dailyWeekdayRateGallery.setOnTouchListener(this);
		dailyWeekendRateGallery.setOnTouchListener(this);
		categoriesGallery.setOnTouchListener(this);
		conditionGallery.setOnTouchListener(this);
		coeGallery.setOnTouchListener(this);

		searchButton.setOnClickListener(this);

		// These four categories are chosen from the constructor argument.
		if (searchCriteriaGalleryDefaultValue != null) {
			// Hiding every spinner first means only the chosen loader's spinners end up visible.
			hideAllViews();

			if(searchCriteriaGalleryDefaultValue.equalsIgnoreCase("NEW CARS")) {
				loadNewCarsDefaults();

			} else if(searchCriteriaGalleryDefaultValue.equalsIgnoreCase("USED CARS")) {

				loadUsedCarsDefaults();

			} else if(searchCriteriaGalleryDefaultValue.equalsIgnoreCase("USED COMMERCIAL VEHICLES")) {

				loadUsedCommercialVehiclesDefaults();
			} else if(searchCriteriaGalleryDefaultValue.equalsIgnoreCase("New Commercial Vehicles")) {
				loadNewCommercialVehiclesDefaults();
			}
		}

		// Records the screen with the tagging helper and analytics each time the view is built,
		// including returns from a listing.
		tag.sendTagging(container.getContext(), "Internal Search", "3");
		tag.sendAllTagging(container.getContext(), "Internal Search");

		//Google Analytics
		GoogleAnalytics ga = new GoogleAnalytics();
		ga.triggerGoogleAnalytics("Internal Search",this.getActivity());


		return viewMain;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		Bundle bundle = getArguments();

		// Arguments are present only for the notification launch. "kadid" becomes the &id
		// parameter, which only the new-car criteria send. The search starts at once, without the
		// network check used by the button, and only once: the form shown again does not repeat it.
		if(bundle!=null && bundle.containsKey("kadid")){
			searchID = bundle.getString("kadid");
			bundle.remove("kadid");
			isNotification = true;

			// Starts with execute() without the version check used by the button and keyboard
			// paths.
			new SearchAsynTask().execute();
		}

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {

		if(searchCriteriaSelectedPosition != -1){

			hideAllViews();

			if(searchCriteriaValues.get(searchCriteriaSelectedPosition).toUpperCase().equals("NEW CARS"))
			{
				loadNewCarsDefaults();

			}
			else if(searchCriteriaValues.get(searchCriteriaSelectedPosition).toUpperCase().equals("USED CARS"))
			{
				loadUsedCarsDefaults();

			}
			else if(searchCriteriaValues.get(searchCriteriaSelectedPosition).toUpperCase().equals("New Commercial Vehicles"))
			{

				loadNewCommercialVehiclesDefaults();
			}
			else if(searchCriteriaValues.get(searchCriteriaSelectedPosition).toUpperCase().equals("USED COMMERCIAL VEHICLES"))
			{


				loadUsedCommercialVehiclesDefaults();
			}

			else if(searchCriteriaValues.get(searchCriteriaSelectedPosition).toUpperCase().equals("RENTAL CARS"))
			{

				loadRentalCarsDefaults();
			}
			else if(searchCriteriaValues.get(searchCriteriaSelectedPosition).toUpperCase().equals("Car Accessories"))
			{

				loadCarAccessoriesDefaults();
			}
		}

		super.onResume();
	}

	/**
	 * Shows the keyword field and the category, condition and price spinners. Both price lists
	 * come from the same accessory_prices array behind their own labels, so a given position holds
	 * the same price in either spinner.
	 */
	protected void loadCarAccessoriesDefaults() {


		searchEditText.setEnabled(true);
		searchEditText.setHint(getString(R.string.accessory_search));
		categoriesGallery.setVisibility(View.VISIBLE);
		conditionGallery.setVisibility(View.VISIBLE);
		minimumPriceGallery.setVisibility(View.VISIBLE);
		maximumPriceGallery.setVisibility(View.VISIBLE);

		// Lists and adapters are built only on the first pass. The setAdapter calls below run on
		// every call, because a rebuilt view's spinners start without adapters.
		if (refreshNeeded == true) {
			categoriesValues = new ArrayList<String>();
			String[] categories = getResources().getStringArray(R.array.categories);
			Collections.addAll(categoriesValues, categories);
			categoriesAdapter = new SearchListAdapter(getActivity(), categoriesValues);


			conditionValues = new ArrayList<String>();
			String[] condition = getResources().getStringArray(R.array.condition);
			Collections.addAll(conditionValues, condition);
			conditionAdapter = new SearchListAdapter(getActivity(), conditionValues);





			minimumPrice = new ArrayList<String>();
			maximumPrice = new ArrayList<String>();
			minimumPrice.add("Minimum Price");
			maximumPrice.add("Maximum Price");

			String[] min_prices = getResources().getStringArray(R.array.accessory_prices);
			String[] max_prices = getResources().getStringArray(R.array.accessory_prices);

			Collections.addAll(minimumPrice, min_prices);
			Collections.addAll(maximumPrice, max_prices);

			minimumPriceAdapter = new SearchListAdapter(getActivity(), minimumPrice);
			maximumPriceAdapter = new SearchListAdapter(getActivity(), maximumPrice);


		}

		categoriesGallery.setAdapter(categoriesAdapter);
		conditionGallery.setAdapter(conditionAdapter);
		minimumPriceGallery.setAdapter(minimumPriceAdapter);
		maximumPriceGallery.setAdapter(maximumPriceAdapter);


		
	}

	/**
	 * Shows the keyword field and the make, type, location and daily-rate spinners. The make
	 * spinner reuses usedCarMakes, which getRentalCarSearchCriteria also indexes. Weekday and
	 * weekend rates share the daily_rates array behind different labels.
	 */
	protected void loadRentalCarsDefaults() {


		searchEditText.setEnabled(true);
		searchEditText.setHint(getString(R.string.rental_search));
		makeGallery.setVisibility(View.VISIBLE);
		typeGallery.setVisibility(View.VISIBLE);
		locationGallery.setVisibility(View.VISIBLE);
		dailyWeekdayRateGallery.setVisibility(View.VISIBLE);
		dailyWeekendRateGallery.setVisibility(View.VISIBLE);

		if (refreshNeeded == true) {
			carMakeAdapter = new SearchMakeAdapter(usedCarMakes, getActivity());

			locationValues = new ArrayList<String>();
			String[] locations = getResources().getStringArray(R.array.locations);
			Collections.addAll(locationValues, locations);
			locationAdapter = new SearchListAdapter(getActivity(), locationValues);




			dailyWeekdayRate = new ArrayList<String>();
			dailyWeekendRate = new ArrayList<String>();
			dailyWeekdayRate.add("Weekday Daily Rate");
			dailyWeekendRate.add("Weekend Daily Rate");

			String[] daily_rates = getResources().getStringArray(R.array.daily_rates);

			Collections.addAll(dailyWeekdayRate, daily_rates);
			Collections.addAll(dailyWeekendRate, daily_rates);

			dailyWeekdayRateAdapter = new SearchListAdapter(getActivity(), dailyWeekdayRate);
			dailyWeekendRateAdapter = new SearchListAdapter(getActivity(), dailyWeekendRate);


		}

		makeGallery.setAdapter(carMakeAdapter);
		// Removes any listener left by another loader, so choosing a make here triggers no model
		// lookup.
		makeGallery.setOnItemSelectedListener(null);
		typeGallery.setAdapter(carTypeAdapter);
		locationGallery.setAdapter(locationAdapter);
		dailyWeekdayRateGallery.setAdapter(dailyWeekdayRateAdapter);
		dailyWeekendRateGallery.setAdapter(dailyWeekendRateAdapter);



	}

	/**
	 * Shows make, model, price, type and both registration-year spinners, and sets the breadcrumb.
	 * The minimum prices come from used_car_prices and the maximum prices from used_car_prices_to,
	 * so the same position need not hold the same value in both spinners.
	 */
	protected void loadUsedCommercialVehiclesDefaults() {


		searchEditText.setEnabled(true);
		searchEditText.setHint(getString(R.string.vehicle_make_model_search));
		makeGallery.setVisibility(View.VISIBLE);
		modelGallery.setVisibility(View.VISIBLE);
		minimumPriceGallery.setVisibility(View.VISIBLE);
		maximumPriceGallery.setVisibility(View.VISIBLE);
		fromRegYearGallery.setVisibility(View.VISIBLE);
		toRegYearGallery.setVisibility(View.VISIBLE);
		typeGallery.setVisibility(View.VISIBLE);

		SpannableString usedCommVehCat = new SpannableString(getResources().getString(R.string.used_commveh));

		// The span covers the whole category label and is followed by " > " and the search text.
		// LinkMovementMethod is what lets a TextView pass taps to clickable spans.
		usedCommVehCat.setSpan(new Breadcrumb("USED_COMM_VEH_LISTING", getFragmentManager()), 0, usedCommVehCat.length(), 0);
		breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
		breadcrumbText.setText(TextUtils.concat(usedCommVehCat, " > ", getResources().getString(R.string.search_text)));

		if (refreshNeeded == true) {
			carMakeAdapter = new SearchMakeAdapter(usedCommercialMakes, getActivity());

			modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);



			minimumPrice = new ArrayList<String>();
			maximumPrice = new ArrayList<String>();
			minimumPrice.add("Minimum Price");
			maximumPrice.add("Maximum Price");

			String[] min_prices = getResources().getStringArray(R.array.used_car_prices);
			String[] max_prices = getResources().getStringArray(R.array.used_car_prices_to);

			Collections.addAll(minimumPrice, min_prices);
			Collections.addAll(maximumPrice, max_prices);

			minimumPriceAdapter = new SearchListAdapter(getActivity(), minimumPrice);
			maximumPriceAdapter = new SearchListAdapter(getActivity(), maximumPrice);

			typeValues = new ArrayList<String>();
			String[] types = getResources().getStringArray(R.array.commercial_vehicle_types);
			Collections.addAll(typeValues, types);
			carTypeAdapter = new SearchListAdapter(getActivity(), typeValues);

			// The year comes from the device clock at build time. The lists are cached with the
			// adapters, so they do not move forward until another first build.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);

			// Layout: position 0 label, 1 "Any", then 30 years counting down. Position 2 is the
			// current year and position 31 is the current year minus 29. Positions 0 and 1 send no
			// &regfrom/&regto.
			fromRegYear = new ArrayList<String>();
			toRegYear = new ArrayList<String>();
			fromRegYear.add("Year Registered");
			toRegYear.add("To Reg Year");
			fromRegYear.add("Any");
			toRegYear.add("Any");
			for(int count = 0; count<30; count++) {
				fromRegYear.add(String.valueOf(year));
				toRegYear.add(String.valueOf(year));
				year--;

			}


			fromRegYearAdapter = new SearchListAdapter(getActivity(), fromRegYear);
			toRegYearAdapter = new SearchListAdapter(getActivity(), toRegYear);

		}

		makeGallery.setAdapter(carMakeAdapter);
		modelGallery.setAdapter(modelAdapter);
		minimumPriceGallery.setAdapter(minimumPriceAdapter);
		maximumPriceGallery.setAdapter(maximumPriceAdapter);
		typeGallery.setAdapter(carTypeAdapter);
		fromRegYearGallery.setAdapter(fromRegYearAdapter);
		toRegYearGallery.setAdapter(toRegYearAdapter);

		// When the make changes, the model list is rebuilt: "All Makes" gives the default list;
		// otherwise models come from getModels with flags 1, 0, and a null or empty result also
		// falls back to the default. The position guard skips repeat callbacks for the same
		// position.
		makeGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> gallery, View view, int position, long id) {

				if (makeSelectedPosition != position) {
					makeSelectedPosition = position;

					// Checking the name of the shared first entry means its makeId of -1 is never
					// passed to getModels.
					if(!usedCommercialMakes.get(position).makeName.equals("All Makes")) {
						modelValues = dbAdapter.getModels(getActivity(), usedCommercialMakes.get(position).makeId, 1, 0);

						if(modelValues == null || modelValues.size() == 0){
							modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);
						} else {
							// Inserting at index 0 lines the model positions up with modelValues
							// indices, which getUsedCommercialSearchCriteria relies on.
							modelValues.add(0, "All Models");
							modelAdapter = new SearchListAdapter(getActivity(), modelValues);
						}
						modelGallery.setAdapter(modelAdapter);
					}else {
						modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);
						modelGallery.setAdapter(modelAdapter);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> gallery) {}
		});

	}

	/**
	 * Shows make, model, price and type spinners, but no registration years and no breadcrumb.
	 * Both price lists come from new_com_veh_prices, so a given position holds the same price in
	 * both spinners.
	 */
	protected void loadNewCommercialVehiclesDefaults() {

		searchEditText.setEnabled(true);
		searchEditText.setHint(getString(R.string.vehicle_make_model_search));
		makeGallery.setVisibility(View.VISIBLE);
		modelGallery.setVisibility(View.VISIBLE);
		minimumPriceGallery.setVisibility(View.VISIBLE);
		maximumPriceGallery.setVisibility(View.VISIBLE);
		typeGallery.setVisibility(View.VISIBLE);

		if (refreshNeeded == true) {
			carMakeAdapter = new SearchMakeAdapter(newCommercialMakes, getActivity());

			modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);



			minimumPrice = new ArrayList<String>();
			maximumPrice = new ArrayList<String>();
			minimumPrice.add("Minimum Price");
			maximumPrice.add("Maximum Price");

			String[] min_prices = getResources().getStringArray(R.array.new_com_veh_prices);
			String[] max_prices = getResources().getStringArray(R.array.new_com_veh_prices);

			Collections.addAll(minimumPrice, min_prices);
			Collections.addAll(maximumPrice, max_prices);

			minimumPriceAdapter = new SearchListAdapter(getActivity(), minimumPrice);
			maximumPriceAdapter = new SearchListAdapter(getActivity(), maximumPrice);

			typeValues = new ArrayList<String>();
			String[] types = getResources().getStringArray(R.array.commercial_vehicle_types);
			Collections.addAll(typeValues, types);
			carTypeAdapter = new SearchListAdapter(getActivity(), typeValues);





		}

		makeGallery.setAdapter(carMakeAdapter);
		modelGallery.setAdapter(modelAdapter);
		minimumPriceGallery.setAdapter(minimumPriceAdapter);
		maximumPriceGallery.setAdapter(maximumPriceAdapter);
		typeGallery.setAdapter(carTypeAdapter);

		// Same model lookup as the used-commercial listener, but it reads newCommercialMakes and
		// passes flags 0, 0 to getModels.
		makeGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> gallery, View view, int position, long id) {

				if (makeSelectedPosition != position) {
					makeSelectedPosition = position;

					if(!newCommercialMakes.get(position).makeName.equals("All Makes")) {
						modelValues = dbAdapter.getModels(getActivity(), newCommercialMakes.get(position).makeId, 0, 0);

						if(modelValues == null || modelValues.size() == 0){
							modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);
						} else {
							modelValues.add(0, "All Models");
							modelAdapter = new SearchListAdapter(getActivity(), modelValues);
						}
						modelGallery.setAdapter(modelAdapter);
					} else {
						modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);
						modelGallery.setAdapter(modelAdapter);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> gallery) {}
		});
	}

	/**
	 * Caches every view the rest of the fragment reads. onCreateView calls it before touching any
	 * of them. Only the reset button gets its click listener here; the others are wired in
	 * onCreateView.
	 */
	private void initializeView(View viewMain) {

		imgMenu = viewMain.findViewById(R.id.imgMenu);

		resetButton = viewMain.findViewById(R.id.resetButton1);
		resetButton.setOnClickListener(this);

		searchEditText = viewMain.findViewById(R.id.searchEditText);
		coeGallery = viewMain.findViewById(R.id.coeGallery);
		makeGallery = viewMain.findViewById(R.id.makeGallery);
		modelGallery = viewMain.findViewById(R.id.modelGallery);
		minimumPriceGallery = viewMain.findViewById(R.id.minimumPriceGallery);
		maximumPriceGallery = viewMain.findViewById(R.id.maximumPriceGallery);
		typeGallery = viewMain.findViewById(R.id.typeGallery);
		fromRegYearGallery = viewMain.findViewById(R.id.fromRegYearGallery);
		toRegYearGallery = viewMain.findViewById(R.id.toRegYearGallery);
		locationGallery = viewMain.findViewById(R.id.locationGallery);
		dailyWeekdayRateGallery = viewMain.findViewById(R.id.dailyWeekdayRateGallery);
		dailyWeekendRateGallery = viewMain.findViewById(R.id.dailyWeekendRateGallery);
		categoriesGallery = viewMain.findViewById(R.id.categoriesGallery);
		conditionGallery = viewMain.findViewById(R.id.conditionGallery);
		searchButton = viewMain.findViewById(R.id.searchButton);

		breadcrumbText = viewMain.findViewById(R.id.breadcrumbTitle);


	}

	/**
	 * Hides every criteria spinner, but not the keyword field, buttons, menu or breadcrumb. Each
	 * caller then reveals only its own category's spinners.
	 */
	private void hideAllViews() {
		makeGallery.setVisibility(View.GONE);
		modelGallery.setVisibility(View.GONE);
		minimumPriceGallery.setVisibility(View.GONE);
		maximumPriceGallery.setVisibility(View.GONE);
		typeGallery.setVisibility(View.GONE);
		fromRegYearGallery.setVisibility(View.GONE);
		toRegYearGallery.setVisibility(View.GONE);
		locationGallery.setVisibility(View.GONE);
		dailyWeekdayRateGallery.setVisibility(View.GONE);
		dailyWeekendRateGallery.setVisibility(View.GONE);
		categoriesGallery.setVisibility(View.GONE);
		conditionGallery.setVisibility(View.GONE);

		coeGallery.setVisibility(View.GONE);
	}

	/**
	 * Shows the price, type and COE spinners and sets the breadcrumb for the new-car listing. The
	 * make and model spinners get adapters and a listener but stay hidden. The COE list has no
	 * label prepended, so its position 0 is the array's own first entry.
	 */
	private void loadNewCarsDefaults() {


		SpannableString newCarsCat = new SpannableString(getResources().getString(R.string.new_cars_text));

		newCarsCat.setSpan(new Breadcrumb("NEW_CARS_LISTING", getFragmentManager()), 0, newCarsCat.length(), 0);
		breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
		breadcrumbText.setText(TextUtils.concat(newCarsCat, " > ", getResources().getString(R.string.search_text)));

		searchEditText.setEnabled(true);
		searchEditText.setHint(getString(R.string.car_make_model_search));
		minimumPriceGallery.setVisibility(View.VISIBLE);
		maximumPriceGallery.setVisibility(View.VISIBLE);
		typeGallery.setVisibility(View.VISIBLE);
		coeGallery.setVisibility(View.VISIBLE);

		if (refreshNeeded == true) {
			carMakeAdapter = new SearchMakeAdapter(newCarMakes, getActivity());

			modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);



			minimumPrice = new ArrayList<String>();
			maximumPrice = new ArrayList<String>();
			minimumPrice.add("Minimum Price");
			maximumPrice.add("Maximum Price");

			String[] min_prices = getResources().getStringArray(R.array.new_car_prices);
			String[] max_prices = getResources().getStringArray(R.array.new_car_prices);

			Collections.addAll(minimumPrice, min_prices);
			Collections.addAll(maximumPrice, max_prices);

			minimumPriceAdapter = new SearchListAdapter(getActivity(), minimumPrice);
			maximumPriceAdapter = new SearchListAdapter(getActivity(), maximumPrice);

			typeValues = new ArrayList<String>();
			String[] types = getResources().getStringArray(R.array.new_car_types);
			Collections.addAll(typeValues, types);
			carTypeAdapter = new SearchListAdapter(getActivity(), typeValues);


			coeValues = new ArrayList<String>();
			String[] coe = getResources().getStringArray(R.array.coeValues);
			Collections.addAll(coeValues, coe);
			coeAdapter = new SearchListAdapter(getActivity(), coeValues);


		}

		makeGallery.setAdapter(carMakeAdapter);
		modelGallery.setAdapter(modelAdapter);
		minimumPriceGallery.setAdapter(minimumPriceAdapter);
		maximumPriceGallery.setAdapter(maximumPriceAdapter);
		typeGallery.setAdapter(carTypeAdapter);
		coeGallery.setAdapter(coeAdapter);

		makeGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> gallery, View view, int position, long id) {

				if (makeSelectedPosition != position) {
					makeSelectedPosition = position;

					if(!newCarMakes.get(position).makeName.equals("All Makes")) {
						// For this category, getModels is called with flags 0, 1.
						modelValues = dbAdapter.getModels(getActivity(), newCarMakes.get(position).makeId, 0, 1);

						if(modelValues == null || modelValues.size() == 0){
							modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);
						} else {
							modelValues.add(0, "All Models");
							modelAdapter = new SearchListAdapter(getActivity(), modelValues);
						}
						modelGallery.setAdapter(modelAdapter);
					} else {
						modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);
						modelGallery.setAdapter(modelAdapter);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> gallery) {}
		});}

	/**
	 * Shows the price, type and start-year spinners and sets the breadcrumb for the used-car
	 * listing. Make, model and end year are bound but stay hidden. The minimum prices come from
	 * used_car_prices and the maximum prices from used_car_prices_to.
	 */
	private void loadUsedCarsDefaults() {


		SpannableString usedCarsCat = new SpannableString(getResources().getString(R.string.used_cars_text));

		usedCarsCat.setSpan(new Breadcrumb("USED_CARS_LISTING", getFragmentManager()), 0, usedCarsCat.length(), 0);
		breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
		breadcrumbText.setText(TextUtils.concat(usedCarsCat, " > ", getResources().getString(R.string.search_text)));

		searchEditText.setEnabled(true);
		searchEditText.setHint(getString(R.string.car_make_model_search));
		minimumPriceGallery.setVisibility(View.VISIBLE);
		maximumPriceGallery.setVisibility(View.VISIBLE);
		fromRegYearGallery.setVisibility(View.VISIBLE);
		typeGallery.setVisibility(View.VISIBLE);

		if (refreshNeeded == true) {
			carMakeAdapter = new SearchMakeAdapter(usedCarMakes, getActivity());

			modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);



			minimumPrice = new ArrayList<String>();
			maximumPrice = new ArrayList<String>();
			minimumPrice.add("Minimum Price");
			maximumPrice.add("Maximum Price");

			String[] min_prices = getResources().getStringArray(R.array.used_car_prices);
			String[] max_prices = getResources().getStringArray(R.array.used_car_prices_to);

			Collections.addAll(minimumPrice, min_prices);
			Collections.addAll(maximumPrice, max_prices);

			minimumPriceAdapter = new SearchListAdapter(getActivity(), minimumPrice);
			maximumPriceAdapter = new SearchListAdapter(getActivity(), maximumPrice);

			typeValues = new ArrayList<String>();
			String[] types = getResources().getStringArray(R.array.used_car_types);
			Collections.addAll(typeValues, types);
			carTypeAdapter = new SearchListAdapter(getActivity(), typeValues);


			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);


			// Same layout as in the used-commercial loader (label, "Any", then 30 years), but
			// getUsedCarSearchCriteria reads only fromRegYear.
			fromRegYear = new ArrayList<String>();
			toRegYear = new ArrayList<String>();
			fromRegYear.add("Year Registered");
			fromRegYear.add("Any");
			toRegYear.add("To Reg Year");
			toRegYear.add("Any");
			for(int count = 0; count<30; count++) {
				fromRegYear.add(String.valueOf(year));
				toRegYear.add(String.valueOf(year));
				year--;

			}



			fromRegYearAdapter = new SearchListAdapter(getActivity(), fromRegYear);
			toRegYearAdapter = new SearchListAdapter(getActivity(), toRegYear);

		}
		modelGallery.setAdapter(modelAdapter);
		makeGallery.setAdapter(carMakeAdapter);
		minimumPriceGallery.setAdapter(minimumPriceAdapter);
		maximumPriceGallery.setAdapter(maximumPriceAdapter);
		typeGallery.setAdapter(carTypeAdapter);
		fromRegYearGallery.setAdapter(fromRegYearAdapter);
		toRegYearGallery.setAdapter(toRegYearAdapter);


		makeGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> gallery, View view, int position, long id) {

				if (makeSelectedPosition != position) {
					makeSelectedPosition = position;

					if(!usedCarMakes.get(position).makeName.equals("All Makes")) {
						// For this category, getModels is called with flags 1, 1.
						modelValues = dbAdapter.getModels(getActivity(), usedCarMakes.get(position).makeId, 1, 1);

						if(modelValues == null || modelValues.size() == 0){
							modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);
						} else {
							modelValues.add(0, "All Models");
							modelAdapter = new SearchListAdapter(getActivity(), modelValues);
						}
						modelGallery.setAdapter(modelAdapter);
					} else {
						modelAdapter = new SearchListAdapter(getActivity(), defaultModelValues);
						modelGallery.setAdapter(modelAdapter);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> gallery) {}
		});
	}


	@Override
	public void onClick(View view) {
		// Dispatches on view id: search, reset or the menu toggle. Spinner touches go to onTouch
		// instead.
		switch (view.getId()) {
		case R.id.searchButton:
			hideKeyboard();

			if(Utils.isNetworkAvailable(getActivity())){
				if(isSupportedVersion){
					new SearchAsynTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else{
					new SearchAsynTask().execute();
				}
			}
			else{
				Utils.displayErrorAlert(getActivity(), "No network available.");
			}
			break;

		// Reset sets spinners back to position 0, which every builder treats as not chosen. Which
		// spinners are reset depends on the category; for any other category only the keyword and
		// the price spinners are cleared.
		case R.id.resetButton1:
			// An empty field makes every builder skip &keyword.
			searchEditText.setText("");
			minimumPriceGallery.setSelection(0);
			maximumPriceGallery.setSelection(0);
			if(searchCriteriaGalleryDefaultValue.equalsIgnoreCase("NEW CARS")) {
				coeGallery.setSelection(0);
				typeGallery.setSelection(0);

			} else if(searchCriteriaGalleryDefaultValue.equalsIgnoreCase("USED CARS")) {

				typeGallery.setSelection(0);
				fromRegYearGallery.setSelection(0);

			} else if(searchCriteriaGalleryDefaultValue.equalsIgnoreCase("USED COMMERCIAL VEHICLES")) {

				makeGallery.setSelection(0);
				modelGallery.setSelection(0);
				fromRegYearGallery.setSelection(0);
				typeGallery.setSelection(0);
				toRegYearGallery.setSelection(0);
			}
			break;

		case R.id.imgMenu:
			// Hides the keyboard first so it is not left open when the menu toggles.
			hideKeyboard();
			actionListener.onToggle();
			break;

		default:
			break;
		}
	}
	private void hideKeyboard() {
		// Uses the keyword field's window token to close the soft keyboard. This runs before
		// searches and menu toggles, and on any spinner touch.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}

	/**
	 * Builds the rental query fragment: each chosen field appends "&name=value" and unchosen
	 * fields add nothing, so with no choices the result is "". The keyword is trimmed and
	 * URL-encoded; for example, "red car" becomes "red+car".
	 */
	public String getRentalCarSearchCriteria() {
		StringBuffer criteria = new StringBuffer();

		String keyword = searchEditText.getText().toString().trim();
		if(keyword != null && !keyword.equals("")){
			criteria.append("&keyword=" + URLEncoder.encode(keyword));
		}


		if(makeGallery.getSelectedItemPosition() != 0){
			// Indexes usedCarMakes because that is the list the rental loader bound to the make
			// spinner.
			criteria.append("&make=" + usedCarMakes.get(makeGallery.getSelectedItemPosition()).makeId);
		}

		if(typeGallery.getSelectedItemPosition() != 0){
			criteria.append("&carType=" + Utils.getCarTypeId(typeValues.get(typeGallery.getSelectedItemPosition()).trim()));
		}

		if(locationGallery.getSelectedItemPosition() != 0){
			criteria.append("&location=" + Utils.getLocationId(locationValues.get(locationGallery.getSelectedItemPosition()).trim()));
		}
		// Position 0 (the label) and position 1 (the first daily_rates entry) both send nothing.
		// From position 2 on, the entry is mapped through Utils.getDailyRates.
		if (dailyWeekdayRateGallery.getSelectedItemPosition() != 0 && 1 != dailyWeekdayRateGallery.getSelectedItemPosition()) {
			criteria.append("&weekDayRate="
					+ Utils.getDailyRates(dailyWeekdayRate.get(dailyWeekdayRateGallery.getSelectedItemPosition()).trim()));

		}
		if (dailyWeekendRateGallery.getSelectedItemPosition() != 0 && 1 != dailyWeekendRateGallery.getSelectedItemPosition()) {
			criteria.append("&weekEndRate="
					+ Utils.getDailyRates(dailyWeekendRate.get(dailyWeekendRateGallery.getSelectedItemPosition()).trim()));

		}

		return criteria.toString();
	}

	/**
	 * Builds the accessory query fragment from the keyword, the category and condition (both
	 * mapped through Utils), and the price range.
	 */
	public String getCarAccessorySearchCriteria() {
		StringBuffer criteria = new StringBuffer();

		String keyword = searchEditText.getText().toString().trim();
		if(keyword != null && !keyword.equals("")){
			criteria.append("&keyword=" + URLEncoder.encode(keyword));
		}

		if(categoriesGallery.getSelectedItemPosition() != 0){

			criteria.append("&category=" + Utils.getCategoryId(categoriesValues.get(categoriesGallery.getSelectedItemPosition())));
		}

		if(conditionGallery.getSelectedItemPosition() != 0){

			criteria.append("&condition=" + Utils.getConditionId(conditionValues.get(conditionGallery.getSelectedItemPosition()).trim()));
		}


		// Position 1, the first accessory_prices entry, sends nothing, like the label at 0. Other
		// entries are trimmed and lose "$" and ","; for example, "$12,500" gives "&min=12500".
		if (minimumPriceGallery.getSelectedItemPosition() != 0 && 1 != minimumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&min="
					+ minimumPrice.get(minimumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));
		}
		if (maximumPriceGallery.getSelectedItemPosition() != 0 && 1 != maximumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&max="
					+ maximumPrice.get(maximumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));
		}

		return criteria.toString();
	}

	/**
	 * Builds the new-car query fragment from the keyword, make and model, notification id, price
	 * range, car type and engine capacity, in that order.
	 */
	public String getNewCarSearchCriteria() {
		StringBuffer criteria = new StringBuffer();

		String keyword = searchEditText.getText().toString().trim();
		if(keyword != null && !keyword.equals("")){
			criteria.append("&keyword=" + URLEncoder.encode(keyword));
		}

		if(makeGallery.getSelectedItemPosition() != 0){

			criteria.append("&make=" + newCarMakes.get(makeGallery.getSelectedItemPosition()).makeId);

			// A typed keyword takes precedence: the model is sent as &keyword only when the field
			// is empty and a real model is selected. For example, with the field empty and model
			// "X" at position 3, this gives "&make=<id>&keyword=X".
			if((keyword == null || keyword.equals("")) && modelGallery.getSelectedItemPosition() != 0) {
				String model = modelValues.get(modelGallery.getSelectedItemPosition());
				if(!model.equals("All Models")){

					criteria.append("&keyword=" + URLEncoder.encode(model));
				}
			}
		}


		if(searchID!=null){
			Log.d(TAG, "KADID_SEARCH: "+searchID);
			// searchID is appended as it stands, without URL encoding.
			criteria.append("&id=" + searchID);
		}




		if (minimumPriceGallery.getSelectedItemPosition() != 0 && 1 != minimumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&min="
					+ minimumPrice.get(minimumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));

		}


		if (maximumPriceGallery.getSelectedItemPosition() != 0 && 1 != maximumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&max="
					+ maximumPrice.get(maximumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));
		}

		if(typeGallery.getSelectedItemPosition() != 0){

			criteria.append("&carType=" + Utils.getNewCarTypeId(typeValues.get(typeGallery.getSelectedItemPosition()).trim()));
		}

		// Position 0 is the first coeValues entry and sends nothing; other positions are mapped
		// through Utils.getCOEId.
		if (coeGallery.getSelectedItemPosition() != 0) {
			criteria.append("&engineCap="
					+ Utils.getCOEId(coeValues.get(coeGallery.getSelectedItemPosition()).trim()));

		}

		return criteria.toString();
	}

	/**
	 * Sends only the keyword, price range, car type and start year, because the make and model
	 * spinners stay hidden for this category. With current year Y, position 2 gives "&regfrom=Y"
	 * and position 31 gives Y minus 29.
	 */
	public String getUsedCarSearchCriteria() {
		StringBuffer criteria = new StringBuffer();

		String keyword = searchEditText.getText().toString().trim();
		if(keyword != null && !keyword.equals("")){
			criteria.append("&keyword=" + URLEncoder.encode(keyword));
		}




		if (minimumPriceGallery.getSelectedItemPosition() != 0 && 1 != minimumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&min="
					+ minimumPrice.get(minimumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));
		}
		if (maximumPriceGallery.getSelectedItemPosition() != 0 && 1 != maximumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&max="
					+ maximumPrice.get(maximumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));
		}

		if(typeGallery.getSelectedItemPosition() != 0){
			criteria.append("&carType=" + Utils.getUsedCarTypeId(typeValues.get(typeGallery.getSelectedItemPosition()).trim()));
		}

		if (fromRegYearGallery.getSelectedItemPosition() != 0 && 1 != fromRegYearGallery.getSelectedItemPosition()) {
			criteria.append("&regfrom="
					+ fromRegYear.get(fromRegYearGallery.getSelectedItemPosition()).trim());
		}

		return criteria.toString();
	}




	/**
	 * Same shape as the new-car builder, but without &id or engine capacity, and the type is
	 * mapped through Utils.getCommercialTypeId.
	 */
	public String getNewCommercialSearchCriteria(){
		StringBuffer criteria = new StringBuffer();

		String keyword = searchEditText.getText().toString().trim();
		if(keyword != null && !keyword.equals("")){
			criteria.append("&keyword=" + URLEncoder.encode(keyword));
		}

		if(makeGallery.getSelectedItemPosition() != 0){

			criteria.append("&make=" + newCommercialMakes.get(makeGallery.getSelectedItemPosition()).makeId);

			if((keyword == null || keyword.equals("")) && modelGallery.getSelectedItemPosition() != 0) {
				String model = modelValues.get(modelGallery.getSelectedItemPosition());
				if(!model.equals("All Models")){

					criteria.append("&keyword=" + URLEncoder.encode(model));
				}
			}
		}


		if (minimumPriceGallery.getSelectedItemPosition() != 0 && 1 != minimumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&min="
					+ minimumPrice.get(minimumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));
		}
		if (maximumPriceGallery.getSelectedItemPosition() != 0 && 1 != maximumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&max="
					+ maximumPrice.get(maximumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));
		}

		if(typeGallery.getSelectedItemPosition() != 0){
			criteria.append("&carType=" + Utils.getCommercialTypeId(typeValues.get(typeGallery.getSelectedItemPosition()).trim()));
		}

		return criteria.toString();
	}

	/**
	 * Same as the new-commercial builder, plus &regfrom and &regto. Each bound is sent on its own,
	 * so either one can be given without the other.
	 */
	public String getUsedCommercialSearchCriteria(){
		StringBuffer criteria = new StringBuffer();

		String keyword = searchEditText.getText().toString().trim();
		if(keyword != null && !keyword.equals("")){
			criteria.append("&keyword=" + URLEncoder.encode(keyword));
		}

		if(makeGallery.getSelectedItemPosition() != 0){

			criteria.append("&make=" + usedCommercialMakes.get(makeGallery.getSelectedItemPosition()).makeId);

			if((keyword == null || keyword.equals("")) && modelGallery.getSelectedItemPosition() != 0) {
				String model = modelValues.get(modelGallery.getSelectedItemPosition());
				if(!model.equals("All Models")){

					criteria.append("&keyword=" + URLEncoder.encode(model));
				}
			}
		}

		if (minimumPriceGallery.getSelectedItemPosition() != 0 && 1 != minimumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&min="
					+ minimumPrice.get(minimumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));
		}
		if (maximumPriceGallery.getSelectedItemPosition() != 0 && 1 != maximumPriceGallery.getSelectedItemPosition()) {
			criteria.append("&max="
					+ maximumPrice.get(maximumPriceGallery.getSelectedItemPosition()).trim().replace("$", "").replace(",", ""));
		}

		if(typeGallery.getSelectedItemPosition() != 0){
			criteria.append("&carType=" + Utils.getCommercialTypeId(typeValues.get(typeGallery.getSelectedItemPosition()).trim()));
		}

		if (fromRegYearGallery.getSelectedItemPosition() != 0 && 1 != fromRegYearGallery.getSelectedItemPosition()) {
			criteria.append("&regfrom="
					+ fromRegYear.get(fromRegYearGallery.getSelectedItemPosition()).trim());
		}
		if (toRegYearGallery.getSelectedItemPosition() != 0 && 1 != toRegYearGallery.getSelectedItemPosition()) {
			criteria.append("&regto="
					+ toRegYear.get(toRegYearGallery.getSelectedItemPosition()).trim());
		}

		return criteria.toString();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the spinner handle the touch as usual once the keyboard is hidden.
		hideKeyboard();
		return false;
	}

	/**
	 * Shows the progress dialog, picks the listing fragment for the category and builds its
	 * criteria string, then swaps the listing in on the UI thread. An AsyncTask can execute only
	 * once, so every search creates a new instance.
	 */
	public class SearchAsynTask extends AsyncTask<Void, Void, Void>{

		/**
		 * Stays null when the category matches none of the six names; onPostExecute then only
		 * dismisses the dialog.
		 */
		Fragment targetListing = null;

		@Override
		protected void onPreExecute() {

			if(pd != null){
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Overwriting the field here means later view builds see it as non-null. The
			// comparisons below ignore case, so lower-casing does not change which branch matches.
			selectedSearchCriteria = searchCriteriaGalleryDefaultValue.toLowerCase();

			if(selectedSearchCriteria.equalsIgnoreCase("NEW CARS")) {
				targetListing = new CarListFragment("NEW CARS", getNewCarSearchCriteria());
				Bundle b = new Bundle();
				// Only the new-car listing receives the notification flag, as "isNotif" in its
				// arguments.
				b.putBoolean("isNotif", isNotification);
				targetListing.setArguments(b);
			}
			else if(selectedSearchCriteria.equalsIgnoreCase("USED CARS")) {
				targetListing = new CarListFragment("USED CARS", getUsedCarSearchCriteria());
			}
			else if(selectedSearchCriteria.equalsIgnoreCase("New Commercial Vehicles")) {
				targetListing = new CommercialVehicleListFragment("New Commercial Vehicles", getNewCommercialSearchCriteria());
			}
			else if(selectedSearchCriteria.equalsIgnoreCase("USED COMMERCIAL VEHICLES")) {
				targetListing = new CommercialVehicleListFragment("USED COMMERCIAL VEHICLES", getUsedCommercialSearchCriteria());
			}

			else if(selectedSearchCriteria.equalsIgnoreCase("RENTAL CARS")) {
				// The rental listing is created without a criteria string, and
				// getRentalCarSearchCriteria is not called here.
				targetListing = new RentalCarListFragment();
			}
			else if(selectedSearchCriteria.equalsIgnoreCase("Car Accessories")) {
				targetListing = new CarAccessoriesListFragment("Car Accessories", getCarAccessorySearchCriteria());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if(targetListing != null){

				FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
				// Replacing the container and adding to the back stack means Back pops the listing
				// and rebuilds this form's view with the cached adapters.
				fragmentTransaction.replace(R.id.flContainer, targetListing);
				fragmentTransaction.addToBackStack(null);
				// The user may have left the screen while the task ran; its state is saved then.
				fragmentTransaction.commitAllowingStateLoss();
			}

			// The dialog is dismissed whether or not a listing was created.
			if(pd != null && pd.isShowing()){
				pd.dismiss();
			}
			super.onPostExecute(result);
		}
	}
}
