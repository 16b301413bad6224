/*
 * Shows paged rental-car listings for the RentalCarsSearchCriteria given to its constructor.
 * callWebservice asks WebServices.getRental for type 39 from the current offset; onResponse
 * screens the raw reply for failure prefixes and otherwise hands it to
 * MotoringDirectoryListParser, whose result returns through onParse. onParse builds the list and
 * adapters when carListEndlessAdapter is null (first load or pull-to-refresh), and otherwise
 * appends the page and notifies the endless adapter, which asks for more through loadNextPage.
 * offset, totalAddCount, motoringDirectoryDetails and both adapters are shared by these callbacks,
 * and keepListOnFailure restores or freezes a list already shown when a reply fails.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.CarListEndlessAdapter;
import com.selsadex.stcars.adapter.MDListAdapterInterface;
import com.selsadex.stcars.adapter.MotoringDirectoryListAdapter;
import com.selsadex.stcars.exception.STCarsException;
import com.selsadex.stcars.interfaces.EndlessAdapterCallback;
import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.parser.MotoringDirectoryListParser;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.MotoringDirectoryDetail;
import com.selsadex.stcars.vo.MotoringDirectoryList;
import com.selsadex.stcars.vo.Outlet;
import com.selsadex.stcars.vo.RentalCarsSearchCriteria;
import com.selsadex.stcars.webservice.WebServices;

import java.util.ArrayList;

/**
 * The Class RentalCarListingFragment.
 */
@SuppressLint("ValidFragment")
public class RentalCarListingFragment extends Fragment implements View.OnClickListener, WebServiceCallback,
		JsonParserCallback, EndlessAdapterCallback, MDListAdapterInterface {

	/** The log tag. */
	private static String TAG = "MotoringDirectoryListFragment";

	/** The offset. */
	private int offset = 0;

	/** The total add count. */
	private int totalAddCount = 0;

	/** The endless adapter a refresh clears, put back when the refresh fails. */
	private CarListEndlessAdapter adapterBeforeRefresh;

	/** The car progress bar. */
	private ProgressBar carProgressBar;

	/** The action listener. */
	private OnActionListener actionListener;

	/** The car list view. */
	private ListView carListView;

	/** The total count text view. */
	private TextView totalCountTextView;

	/** The car list endless adapter. */
	private CarListEndlessAdapter carListEndlessAdapter;

	/** The motoring directory detail. */
	private ArrayList<MotoringDirectoryDetail> motoringDirectoryDetails;

	/** The motoring directory list adapter. */
	private MotoringDirectoryListAdapter motoringDirectoryListAdapter;

	/** The pull to refresh list view. */
	private PullToRefreshListView pullToRefreshListView;

	/** The rental search criteria. */
	private RentalCarsSearchCriteria rentalSearchCriteria;

	/** The Search image. */
	private ImageView searchImageView;
	
	/**
	 * Breadcrumb whose "Home" part is a clickable span.
	 */
	private TextView breadcrumbText ;
	
	/**
	 * Menu icon; its click calls onToggle on the host.
	 */
	private ImageView imgMenu;
	
	private Tagging tag;

	/**
	 * Instantiates a new rental car listing fragment.
	 */
	public RentalCarListingFragment() {
	}

	/**
	 * Instantiates a new rental car listing fragment.
	 * 
	 * @param rentalSearchCriteria
	 *            the rental search criteria
	 */
	public RentalCarListingFragment(RentalCarsSearchCriteria rentalSearchCriteria) {
		// Only this constructor sets the criteria; the no-argument one leaves rentalSearchCriteria
		// null, and callWebservice passes it on as it is.
		this.rentalSearchCriteria = rentalSearchCriteria;
	}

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
	@Deprecated
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement this fragment's own OnActionListener, a separate interface
			// from RentalCarListFragment's.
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
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		imgMenu = view.findViewById(R.id.imgMenu);
		imgMenu.setVisibility(View.VISIBLE);
		imgMenu.setOnClickListener(this);

		searchImageView = view.findViewById(R.id.search_image);
		searchImageView.setVisibility(View.VISIBLE);
		searchImageView.setOnClickListener(this);

		pullToRefreshListView = view.findViewById(R.id.car_list);
		pullToRefreshListView.setDisableScrollingWhileRefreshing(true);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		carListView = pullToRefreshListView.getRefreshableView();
		totalCountTextView = view.findViewById(R.id.total_count);
		carProgressBar = view.findViewById(R.id.loadingProgressBar);
		// Fragment fields outlive a view destroyed while on the back stack, so a non-null adapter
		// means listings are already held and the view is rebuilt from motoringDirectoryDetails
		// without a request. Null means the first showing, which fetches from offset 0 and sends
		// the tagging.
		if (carListEndlessAdapter == null) {
			offset = 0;
			showProgressBar();
			callWebservice(offset);
			tag.sendTagging(container.getContext(), "Car Rental", "9");
			tag.sendAllTagging(container.getContext(), "Car Rental");
			new GoogleAnalytics().triggerGoogleAnalytics("Car Rental", getActivity());
		} else {
			// New adapters are made over the kept list for the newly inflated ListView.
			motoringDirectoryListAdapter = new MotoringDirectoryListAdapter(getActivity(), motoringDirectoryDetails, this, "RENTAL");
			totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(),totalAddCount));
			carListEndlessAdapter = new CarListEndlessAdapter(motoringDirectoryListAdapter, this);
			carListEndlessAdapter.setRunInBackground(false);
			// Equal counts mean every listing is loaded, so the plain adapter is used with no
			// endless paging; for example 25 of 25 gives the plain adapter, while 20 of 25 gives
			// the endless one, which will ask for more.
			if (totalAddCount == offset) {
				carListView.setAdapter(motoringDirectoryListAdapter);
			} else {
				carListView.setAdapter(carListEndlessAdapter);
			}
			showListView();
		}

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				carListView.setOnItemClickListener(null);
				// The old adapter is kept so keepListOnFailure can restore it if the refresh reply
				// fails; nulling the field makes onParse treat the reply as a first page and
				// replace the list instead of appending.
				adapterBeforeRefresh = carListEndlessAdapter;
				carListEndlessAdapter = null;
				// Offset 0 against the still-held list (for example 0 against 40 rows) makes
				// loadNextPage's check fail, so no page request runs while the refresh is pending.
				offset = 0;
				callWebservice(offset);
			}

		});
		
		breadcrumbText = view.findViewById(R.id.breadcrumbTitle);
		
		SpannableString homeLink = new SpannableString("Home");
		// The span covers the whole word; LinkMovementMethod is what lets the TextView pass taps
		// to a clickable span.
		homeLink.setSpan(new Breadcrumb("HOME", getActivity()), 0, homeLink.length(), 0);
		breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
		
		// BufferType.SPANNABLE keeps the Home span in the displayed text.
		breadcrumbText.setText(TextUtils.concat(homeLink , " > " , getResources().getString(R.string.rental_cars_text)), TextView.BufferType.SPANNABLE);
		return view;
	}

	/**
	 * Requests the rental listings starting at the given offset.
	 * 
	 * @param offset
	 *            the offset
	 */
	private void callWebservice(int offset) {
		// Type 39 is the byte that onResponse and onParse switch on to recognise this reply.
		WebServices.getRental((byte) 39, this, rentalSearchCriteria, offset);
	}

	/**
	 * Loads the next page once the previous one has arrived.
	 */
	@Override
	public void loadNextPage() {
		// offset equals the list size whenever the held list and offset agree; after a
		// pull-to-refresh resets offset to 0 they differ until the reply arrives, so no page is
		// requested in that window.
		if (offset == motoringDirectoryDetails.size()) {
			callWebservice(offset);
		}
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
			break;
		case R.id.search_image:
			// Pops this listing so the entry below it shows again, which is the search form when
			// it was opened from RentalCarListFragment.
			getFragmentManager().popBackStackImmediate();
			break;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selsadex.stcars.interfaces.JsonParserCallback#onParse(byte, java.lang.Object, java.lang.String)
	 */
	@Override
	public void onParse(byte type, Object result, String json) {
		// Replies that arrive after the fragment has left its activity are dropped, since the
		// alerts, getString and getFragmentManager need an attached host.
		if (isAdded()) {
			switch (type) {
			case 39:
				String resultStatus = null;
				if (result != null) {
					MotoringDirectoryList motoringDirectoryList = (MotoringDirectoryList) result;
					// A reply with null results goes to the check below, which shows the service alert.
					resultStatus = motoringDirectoryList.results == null ? null : motoringDirectoryList.results.st701;
					if (motoringDirectoryList.results == null || "success".equals(resultStatus)) {
						if (motoringDirectoryList != null && motoringDirectoryList.results != null
								&& motoringDirectoryList.results.result != null) {
							// count is the total number of matches reported by the reply, not this
							// page's size; it is refreshed on every page.
							if (motoringDirectoryList.results.result.count > 0) {
								totalAddCount = motoringDirectoryList.results.result.count;
								totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(),totalAddCount));
								pullToRefreshListView.onRefreshComplete();
								// offset advances by this page's row count; for example pages of
								// 20 against a count of 45 give 20, 40, then 45.
								offset = offset + motoringDirectoryList.results.result.motoringDirectoryDetails.size();

								// A null adapter means a first load or a refresh, so the reply's
								// list becomes motoringDirectoryDetails outright.
								if (carListEndlessAdapter == null) {
									motoringDirectoryDetails = motoringDirectoryList.results.result.motoringDirectoryDetails;
									motoringDirectoryListAdapter = new MotoringDirectoryListAdapter(getActivity(),
											motoringDirectoryDetails, this,"RENTAL");
									carListEndlessAdapter = new CarListEndlessAdapter(motoringDirectoryListAdapter, this);
									carListEndlessAdapter.setRunInBackground(false);
									if (totalAddCount == offset) {
										carListView.setAdapter(motoringDirectoryListAdapter);
									} else {
										carListView.setAdapter(carListEndlessAdapter);
									}
								} else {
									// Later pages are added to the same list object that was
									// handed to the adapter, then onDataReady tells the endless
									// adapter the pending page has arrived.
									motoringDirectoryDetails.addAll(motoringDirectoryList.results.result.motoringDirectoryDetails);
									carListEndlessAdapter.onDataReady();
								}
								showListView();
							} else {
								// A zero count on a first load ends in an alert and an empty
								// screen; on a later page it only stops paging.
								if (carListEndlessAdapter == null) {
									Utils.displayErrorAlert(getActivity(), "No result found.");
									hideProgressAndList();
								} else {
									carListEndlessAdapter.setmHasMoreData(false);
									carListEndlessAdapter.onDataReady();
								}
							}
						} else if (!keepListOnFailure("Service not available.")) {
							Utils.displayErrorAlert(getActivity(), "Service not available.");
							hideProgressAndList();
						}
					} else {
						// A status other than success on a first load shows the no-result text and
						// pops back to the previous screen; on a later page it stops paging.
						if (carListEndlessAdapter == null) {
							Utils.displayErrorAlert(getActivity(), getString(R.string.no_result));
							getFragmentManager().popBackStackImmediate();
						} else {
							carListEndlessAdapter.setmHasMoreData(false);
							carListEndlessAdapter.onDataReady();
						}
					}
				} else {
					// A null parse result on a first load goes through keepListOnFailure first, so
					// a failed refresh still restores the old list.
					if (carListEndlessAdapter == null) {
						if (keepListOnFailure("Service not available.")) {
							break;
						}
						Utils.displayErrorAlert(getActivity(), "No result found.");
						hideProgressAndList();
					} else {
						// A later page that fails stops paging and removes the pending view, so
						// the list ends at the rows already shown.
						Utils.displayErrorAlert(getActivity(), "Service not available.");
						carListEndlessAdapter.setmHasMoreData(false);
						carListEndlessAdapter.hidePendingView();
					}
				}
				break;
			}
		}
	}

	/**
	 * A failed reply keeps a list already shown: after a refresh the paging it cleared is put back,
	 * after a later page paging stops.
	 *
	 * @return false on a first load, which the caller handles
	 */
	private boolean keepListOnFailure(String message) {
		if (carListEndlessAdapter == null) {
			// Both adapters are null only on a first load, which the caller handles with its own
			// alert and layout.
			if (adapterBeforeRefresh == null) {
				return false;
			}
			carListEndlessAdapter = adapterBeforeRefresh;
			// motoringDirectoryDetails is replaced only on a successful reply, so it still holds
			// the old rows; resetting offset to its size lets loadNextPage request pages again.
			offset = motoringDirectoryDetails.size();
			// Ends the pull-to-refresh indicator, since no successful reply will do so.
			pullToRefreshListView.onRefreshComplete();
			showListView();
		} else {
			// Later-page case: paging stops and the pending view is removed, leaving the rows
			// already shown.
			carListEndlessAdapter.setmHasMoreData(false);
			carListEndlessAdapter.hidePendingView();
		}
		Utils.displayErrorAlert(getActivity(), message);
		return true;
	}

	/**
	 * Show list view.
	 */
	private void showListView() {
		// Content state, used after any reply that leaves rows to show.
		totalCountTextView.setVisibility(View.VISIBLE);
		pullToRefreshListView.setVisibility(View.VISIBLE);
		carListView.setVisibility(View.VISIBLE);
		carProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Show progress bar.
	 */
	private void showProgressBar() {
		// Loading state, used only before the first request; a refresh keeps the list visible
		// instead.
		totalCountTextView.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.GONE);
		carListView.setVisibility(View.GONE);
		carProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hide progress and list.
	 */
	private void hideProgressAndList() {
		// Empty state after a first-load failure, with the list, count and progress bar all
		// hidden.
		totalCountTextView.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.GONE);
		carListView.setVisibility(View.GONE);
		carProgressBar.setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.selsadex.stcars.interfaces.WebServiceCallback#onResponse(java.lang.String, byte,
	 * com.selsadex.stcars.exception.STCarsException)
	 */
	@Override
	public void onResponse(String response, byte type, STCarsException exception) {
		if (isAdded()) {
			switch (type) {
			case 39:
				if (response != null) {
					// Failure replies are recognised by their leading JSON text, with either a
					// status or an st701 key of "fail", so they never reach the parser.
					if (response.startsWith("{\"status\":\"fail\",")
							|| response.startsWith("{\"st701\":\"fail\",")) {
						if (keepListOnFailure("Service not available.")) {
							break;
						}
						Utils.displayErrorAlert(getActivity(), "Service not available.");
						hideProgressAndList();
						// Skipped when the fragment manager is null, so the alert and hidden list
						// still apply.
						FragmentManager fragmentManager = getFragmentManager();
						if(fragmentManager != null) {
							fragmentManager.popBackStackImmediate();
						}
					} else {
						// The parser is given this fragment as its JsonParserCallback; its result
						// comes back through onParse with the same type.
						MotoringDirectoryListParser motoringDirectoryListParser = new MotoringDirectoryListParser(
								response, type, this);
						motoringDirectoryListParser.execute();
					}
				} else if (!keepListOnFailure("No data available now. Please try later.")) {
					Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
					hideProgressAndList();
				}
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.selsadex.stcars.adapter.MDListAdapterInterface#showOutletsDialog(java.lang.String, java.lang.String,
	 * java.lang.String, java.lang.String, java.lang.String, java.util.ArrayList)
	 */
	@Override
	public void showOutletsDialog(String category, String logo, String dealerName, String address, String telephone,
			ArrayList<Outlet> outlets) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selsadex.stcars.adapter.MDListAdapterInterface#categoryClickListener()
	 */
	@Override
	public void categoryClickListener() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.selsadex.stcars.adapter.MDListAdapterInterface#categoryClickListener(java.lang.String)
	 */
	@Override
	public void categoryClickListener(String category) {
		if (Utils.isNetworkAvailable(getActivity())) {
			// Looks up a results screen that was committed with the "RENTALRESULTS" tag.
			RentalCarListingFragment rentalCarListingFragment = (RentalCarListingFragment) getFragmentManager().findFragmentByTag("RENTALRESULTS");
			if(rentalCarListingFragment != null && rentalCarListingFragment.isVisible()) {
				// Popping the visible tagged results first means the new results take its place on
				// the back stack instead of stacking above it.
				getFragmentManager().popBackStack();
			}
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right,
					android.R.anim.fade_out);
			RentalCarsSearchCriteria searchCriteria = new RentalCarsSearchCriteria();
			// Only the category is set on the new criteria; company name and district are not set
			// here.
			searchCriteria.category = category.trim();			
			transaction.replace(R.id.flContainer, new RentalCarListingFragment(searchCriteria), "RENTALRESULTS");
			transaction.addToBackStack(null);
			transaction.commit();
		} else
			Utils.displayErrorAlert(getActivity(), "No network available.");
	}
}
