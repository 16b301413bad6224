/*
 * Shows a paged list of used or new commercial vehicle ads, chosen by the menu string, and opens a
 * detail or search screen from it. onCreateView asks for page 1 through callWebservice. The raw
 * reply arrives in onResponse, goes to the parser, and the parsed list comes back in onParse,
 * which builds the adapters on a first page and appends on later pages. The endless adapter calls
 * loadNextPage for the next page, and pull-to-refresh restarts from page 1. These callbacks share
 * currentPage, the ads list and carListEndlessAdapter, where a null adapter marks the next reply
 * as a first page.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.CarListEndlessAdapter;
import com.selsadex.stcars.adapter.CommercialVehicleListAdapter;
import com.selsadex.stcars.exception.STCarsException;
import com.selsadex.stcars.interfaces.EndlessAdapterCallback;
import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.parser.CommercialVehicleListParser;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.CommercialVehicleAds;
import com.selsadex.stcars.vo.CommercialVehicleList;
import com.selsadex.stcars.webservice.WebServices;

import java.util.ArrayList;

/**
 * Fields set by the extra constructors are not saved in the arguments bundle; a fragment rebuilt
 * through the no-argument constructor gets its menu and search criteria back from the saved state.
 */
@SuppressLint("ValidFragment")
public class CommercialVehicleListFragment extends Fragment implements
		View.OnClickListener,WebServiceCallback, JsonParserCallback, AdapterView.OnItemClickListener, EndlessAdapterCallback {

	private TextView breadcrumbText;
	private ImageView menuImageView,searchImageView;
	private ListView carListView;
	private PullToRefreshListView pullToRefreshListView;
	private TextView totalCountTextView;

	/**
	 * Host activity, set in onAttach; the menu button calls its onToggle.
	 */
	private OnActionListener actionListener;

	/**
	 * Picks the service and the tagging: only "USED COMMERCIAL VEHICLES" and "New Commercial
	 * Vehicles" lead to a request, and any other value sends none.
	 */
	private String selectedMenu = "";
	/**
	 * Backing list shared by both adapters; later pages are appended to it in place, so both
	 * adapters see the new rows.
	 */
	private ArrayList<CommercialVehicleAds> commercialVehicleAdsList;
	private ProgressBar carProgressBar;

	private CarListEndlessAdapter carListEndlessAdapter;
	private CommercialVehicleListAdapter commercialVehicleListAdapter;
	/**
	 * Last page requested, counted from 1; it steps back by one when a later page fails, so the
	 * same page is asked for again.
	 */
	private int currentPage = 1;
	/**
	 * The endless adapter and page a refresh clears, put back when the refresh fails.
	 */
	private CarListEndlessAdapter adapterBeforeRefresh;
	private int pageBeforeRefresh;
	/**
	 * Total ad count as the server sent it, a numeric string that Integer.valueOf turns into a
	 * number to decide whether more pages exist.
	 */
	private String totalAddCount="";
	private static final String TAG = CommercialVehicleListFragment.class.getSimpleName();
	private Tagging tag;
	/**
	 * Null for a plain listing; a non-blank value means this list came from a search, so failures
	 * pop back to the search instead of blanking the screen.
	 */
	private String searchCriteria = null;

	public CommercialVehicleListFragment() {
		super();
	}

	public CommercialVehicleListFragment(String menu) {
		super();
		this.selectedMenu = menu;
	}

	public CommercialVehicleListFragment(String menu, String searchCriteria) {
		super();
		this.selectedMenu = menu;
		this.searchCriteria = searchCriteria;
	}

	public interface OnActionListener {
		public void onToggle();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails unless the host implements OnActionListener, which the menu button
			// needs.
			actionListener = (OnActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement mMenuSelectedCallback");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			selectedMenu = savedInstanceState.getString("selectedMenu");
			searchCriteria = savedInstanceState.getString("searchCriteria");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("selectedMenu", selectedMenu);
		outState.putString("searchCriteria", searchCriteria);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tag = new Tagging(getActivity());
		View rootView = inflater.inflate(R.layout.fragment_list, container, false);

		SpannableString ss = new SpannableString(getResources().getString(R.string.app_home));
		ss.setSpan(new Breadcrumb("HOME", getActivity()),0,ss.length(),0);

		breadcrumbText = rootView.findViewById(R.id.breadcrumbTitle);
		breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
		breadcrumbText.setText(TextUtils.concat(ss, " > ", getResources().getString(R.string.used_commveh)), TextView.BufferType.SPANNABLE);

		menuImageView = rootView.findViewById(R.id.imgMenu);
		menuImageView.setVisibility(View.VISIBLE);
		menuImageView.setOnClickListener(this);

		pullToRefreshListView = rootView.findViewById(R.id.car_list);
		pullToRefreshListView.setDisableScrollingWhileRefreshing(true);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		carListView = pullToRefreshListView.getRefreshableView();
		carListView.setOnItemClickListener(this);
		totalCountTextView = rootView.findViewById(R.id.total_count);

		searchImageView = rootView.findViewById(R.id.search_image);
		searchImageView.setVisibility(View.VISIBLE);
		searchImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Check if this fragment was created from search criteria 
				if (searchCriteria != null) {
					// If so, don't show the search again, pop the search listing from the stack.
					getFragmentManager().popBackStackImmediate();
				} else {
					// A null item listener means a refresh is running, so the search screen is not
					// opened then.
					if (carListView.getOnItemClickListener() != null) {
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						transaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right,
								android.R.anim.fade_out);
						Fragment fragment = new SearchFragment(selectedMenu);
						transaction.replace(R.id.flContainer, fragment);
						transaction.addToBackStack(null);
						transaction.commit();
					}
				}
			}
		});

		carProgressBar = rootView.findViewById(R.id.loadingProgressBar);
		// A null endless adapter means this instance has nothing loaded yet. When the view is
		// rebuilt while a list is still held, the adapters are recreated over that list without a
		// new request.
		if(carListEndlessAdapter == null){
			currentPage = 1;
			showProgressBar();
			callWebservice(currentPage);
			if (selectedMenu.equals("USED COMMERCIAL VEHICLES")) {
				tag.sendTagging(container.getContext(), "Used Commercial Vehicle Listing", "6");
				tag.sendAllTagging(container.getContext(), "Used Commercial Vehicle Listing");
				new GoogleAnalytics().triggerGoogleAnalytics("Used Commercial Vehicle Listing", getActivity());
			} else if (selectedMenu.equals("New Commercial Vehicles")) {
				tag.sendTagging(container.getContext(), "New Commercial Vehicle Listing", "6");
				tag.sendAllTagging(container.getContext(), "New Commercial Vehicle Listing");
				new GoogleAnalytics().triggerGoogleAnalytics("New Commercial Vehicle Listing", getActivity());
			}
		} else {
			commercialVehicleListAdapter = new CommercialVehicleListAdapter(getActivity(), commercialVehicleAdsList, selectedMenu);
			totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(), totalAddCount));
			carListEndlessAdapter = new CarListEndlessAdapter(commercialVehicleListAdapter, this);
			carListEndlessAdapter.setRunInBackground(false);
			// When every ad is already loaded, e.g. total "12" with 12 ads, the plain adapter is
			// used so no loading row shows; otherwise the endless adapter keeps paging.
			if(Integer.valueOf(totalAddCount) == commercialVehicleAdsList.size()) {
				carListView.setAdapter(commercialVehicleListAdapter);
			} else {
				carListView.setAdapter(carListEndlessAdapter);
			}
			showListView();
		}

		//Add listener to refresh the list
		pullToRefreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Taps stay blocked until showListView puts the listener back.
				carListView.setOnItemClickListener(null);
				// The old adapter and page are saved and the adapter cleared, so the reply is
				// handled as a first page and keepListOnFailure can restore them if it fails.
				adapterBeforeRefresh = carListEndlessAdapter;
				pageBeforeRefresh = currentPage;
				carListEndlessAdapter = null;
				currentPage = 1;
				callWebservice(currentPage);
			}
		});
		return rootView;
	}


	private void callWebservice(int page) {
		// The request id, 16 for used and 14 for new, comes back unchanged in onResponse and
		// onParse, which ignore any other id.
		if(selectedMenu!=null){
			if(selectedMenu.equals("USED COMMERCIAL VEHICLES")){
				WebServices.getUsedCommercialVehicleList(
						(byte) 16, this,
						page, searchCriteria);
			} else if(selectedMenu.equals("New Commercial Vehicles")){
				WebServices.getNewCommercialVehicleList(
						(byte) 14, this,
						page, searchCriteria);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgMenu:
			actionListener.onToggle();
			break;
		}
	}


	@Override
	public void onParse(final byte parserId, final Object result,final String response) {
		// Replies that arrive after the fragment is detached are dropped, since the handlers need
		// its activity, views and fragment manager.
		if(isAdded()){
			if (16 == parserId
					|| 14 == parserId) {
				if(result!=null) {
					CommercialVehicleList commercialVehicleLists = (CommercialVehicleList) result;

					if ("success".equals(commercialVehicleLists.st701)) {
						// A success with at least one ad updates the total, ends any refresh, and
						// then either builds a first page or appends a later one.
						if (commercialVehicleLists.baseCommercial.adsList!=null && commercialVehicleLists.baseCommercial.adsList.size()>0){
							totalAddCount = commercialVehicleLists.total;
							totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(), totalAddCount));
							pullToRefreshListView.onRefreshComplete();
							if(carListEndlessAdapter == null){
								commercialVehicleAdsList = commercialVehicleLists.baseCommercial.adsList;
								commercialVehicleListAdapter = new CommercialVehicleListAdapter(getActivity(), commercialVehicleAdsList, selectedMenu);
								carListEndlessAdapter = new CarListEndlessAdapter(commercialVehicleListAdapter, this);
								carListEndlessAdapter.setRunInBackground(false);
								if(Integer.valueOf(totalAddCount) == commercialVehicleAdsList.size()) {
									carListView.setAdapter(commercialVehicleListAdapter);
								} else {
									carListView.setAdapter(carListEndlessAdapter);
								}
							} else {
								// Appending to the shared list and calling onDataReady lets the
								// endless adapter show the new rows and drop its loading row.
								commercialVehicleAdsList.addAll(commercialVehicleLists.baseCommercial.adsList);
								carListEndlessAdapter.onDataReady();
							}
							showListView();
						} else {
							if (carListEndlessAdapter == null) {
								// Search Criteria doesn't match anything 
								// and no list available,
								// display an error and pop the fragment
								if (searchCriteria != null
										&& !searchCriteria.trim().equals("")){
									Utils.displayErrorAlert(getActivity(), getString(R.string.no_result));
									getFragmentManager().popBackStackImmediate();
								} else {
									// No search criteria and the first page is empty, show no result error message
									Utils.displayErrorAlert(getActivity(), "No result found.");
									hideProgressAndList();
								}
							} else {
								// An empty later page ends paging without an alert.
								carListEndlessAdapter.setmHasMoreData(false);
								carListEndlessAdapter.onDataReady();
							}
						}
					} else if (!keepListOnFailure("Service not available.")) {
						if (searchCriteria != null
								&& !searchCriteria.trim().equals("")){
							Utils.displayErrorAlert(getActivity(), "Service not available.");
							getFragmentManager().popBackStackImmediate();
						} else {
							Utils.displayErrorAlert(getActivity(), "Service not available.");
							hideProgressAndList();
						}
					}

				} else {
					// Nothing was parsed. On a first load without a saved refresh, this is
					// reported as no result.
					if (carListEndlessAdapter == null) {
						if (keepListOnFailure("Service not available.")) {
							return;
						}
						// Data is empty and no list available,
						// display an error and pop the fragment
						if (searchCriteria != null
								&& !searchCriteria.trim().equals("")){
							Utils.displayErrorAlert(getActivity(), "No result found.");
							getFragmentManager().popBackStackImmediate();
						} else {
							// No search criteria and nothing was parsed, show no result error message
							Utils.displayErrorAlert(getActivity(), "No result found.");
							hideProgressAndList();
						}
					} else {
						// A later page failed, so the page counter steps back and paging stops.
						currentPage --;
						Utils.displayErrorAlert(getActivity(), "Service not available.");
						carListEndlessAdapter.setmHasMoreData(false);
						carListEndlessAdapter.hidePendingView();
					}
				}
			}
		}
	}

	/**
	 * A failed reply keeps a list already shown: after a refresh the paging it cleared is put back,
	 * after a later page the counter steps back and paging stops.
	 *
	 * @return false on a first load, which the caller handles
	 */
	private boolean keepListOnFailure(String message) {
		// A null adapter with no saved one means a first load, left to the caller. A saved adapter
		// means the reply belongs to a refresh, so the earlier list and page come back.
		if (carListEndlessAdapter == null) {
			if (adapterBeforeRefresh == null) {
				return false;
			}
			carListEndlessAdapter = adapterBeforeRefresh;
			currentPage = pageBeforeRefresh;
			pullToRefreshListView.onRefreshComplete();
			showListView();
		} else {
			currentPage --;
			carListEndlessAdapter.setmHasMoreData(false);
			carListEndlessAdapter.hidePendingView();
		}
		Utils.displayErrorAlert(getActivity(), message);
		return true;
	}

	/**
	 * Display the listing and hide others
	 */
	private void showListView() {
		// Also restores the item listener that a refresh removes, which turns taps and the search
		// button on again.
		totalCountTextView.setVisibility(View.VISIBLE);
		carListView.setOnItemClickListener(this);
		pullToRefreshListView.setVisibility(View.VISIBLE);
		carListView.setVisibility(View.VISIBLE);
		carProgressBar.setVisibility(View.GONE);
	}

	private void showProgressBar() {
		totalCountTextView.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.GONE);
		carListView.setVisibility(View.GONE);
		carProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Used when no list can be shown, leaving only the alert on screen.
	 */
	private void hideProgressAndList() {
		totalCountTextView.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.GONE);
		carListView.setVisibility(View.GONE);
		carProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onResponse(final String response,final byte requestId, final STCarsException exception) {
		if(isAdded()){
			if (16 == requestId
					|| 14 == requestId) {
				if(response!=null){
					// Replies that begin with a fail status are treated as errors without parsing;
					// any other text goes to the parser, which reports back through onParse with
					// the same id.
					if(response.startsWith("{\"status\":\"fail\",") || response.startsWith("{\"st701\":\"fail\",")){
						if (keepListOnFailure("Service not available.")) {
							return;
						}
						if (searchCriteria != null
								&& !searchCriteria.trim().equals("")){
							Utils.displayErrorAlert(getActivity(), "Service not available.");
							getFragmentManager().popBackStackImmediate();
						} else {
							Utils.displayErrorAlert(getActivity(), "Service not available.");
							hideProgressAndList();
						}
					} else {
						CommercialVehicleListParser parser = new CommercialVehicleListParser(response,requestId,this);
						parser.execute();
					}
				}
				else if (!keepListOnFailure("No data available now. Please try later.")) {
					if (searchCriteria != null
							&& !searchCriteria.trim().equals("")){
						Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
						FragmentManager fm = getFragmentManager();
			            // The fragment manager is checked here before popping.
			            if (fm != null) {
			            	fm.popBackStackImmediate();
			            }
					} else {
						Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
						hideProgressAndList();
					}
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position counts one row before the first ad, so a tap on row 3 opens ad index 2; rows
		// past the ads, such as a loading row, are ignored.
		position = position - 1;
		//if position is greater than the list return.
		if(position >= commercialVehicleAdsList.size()) {
			return;
		}

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right,
				android.R.anim.fade_out);
		// The details screen gets the menu and the tapped ad, and joins the back stack so Back
		// returns to this list.
		Fragment fragment = new CommercialVehicleDetailsFragment(selectedMenu, commercialVehicleAdsList.get(position));
		transaction.replace(R.id.flContainer, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void loadNextPage() {
		// The next page is asked for when the loaded count equals currentPage times AD_LIMIT,
		// meaning every page so far came back full, or when the count equals the total. Any other
		// count sends no request.
		if(((currentPage*WebServices.AD_LIMIT) == commercialVehicleAdsList.size() || commercialVehicleAdsList.size() == Integer.valueOf(totalAddCount))){
			currentPage ++;
			callWebservice(currentPage);
		}
	}
}
