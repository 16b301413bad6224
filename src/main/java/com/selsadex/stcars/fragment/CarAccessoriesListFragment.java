/*
 * Shows a paged list of car accessories fetched from a web service on data channel 17, with
 * pull-to-refresh and endless scrolling. callWebservice sends the request, and the raw reply
 * reaches onResponse, which either handles a failure prefix or hands the text to
 * CarAccessoryListParser, whose result arrives in onParse. The fields carListEndlessAdapter,
 * currentPage, carAccessoriesLists and totalAddCount are shared across these steps. A null endless
 * adapter marks a first load or a refresh, so the list is replaced; a non-null one means a later
 * page is appended. Failures first go through keepListOnFailure, which keeps a list already on
 * screen; otherwise an alert is shown and either the views are hidden or, for a search, the back
 * stack is popped.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.selsadex.stcars.adapter.CarAccessoriesListAdapter;
import com.selsadex.stcars.adapter.CarListEndlessAdapter;
import com.selsadex.stcars.exception.STCarsException;
import com.selsadex.stcars.fragmentactivity.CarAccessoriesDetailsFragmentActivity;
import com.selsadex.stcars.interfaces.EndlessAdapterCallback;
import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.parser.CarAccessoryListParser;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.CarAccessories;
import com.selsadex.stcars.vo.CarAccessoriesList;
import com.selsadex.stcars.webservice.WebServices;

import java.util.ArrayList;

/**
 * The non-default constructors keep selectedMenu and searchCriteria only in fields, not in
 * arguments; a fragment rebuilt through the no-argument constructor has selectedMenu "" and
 * searchCriteria null.
 */
@SuppressLint("ValidFragment")
public class CarAccessoriesListFragment extends Fragment implements View.OnClickListener, WebServiceCallback,
		JsonParserCallback, AdapterView.OnItemClickListener, EndlessAdapterCallback {

	/**
	 * Set from the host activity in onAttach and used only by the menu button to call onToggle.
	 */
	private OnActionListener actionListener;

	private static String TAG = "CarListFragment";

	/**
	 * callWebservice sends a request only when this equals "Car Accessories"; it is also passed to
	 * the details screen as its "title" extra.
	 */
	private String selectedMenu = "";
	private TextView totalCountTextView;
	private PullToRefreshListView pullToRefreshListView;
	private CarAccessoriesListAdapter accessoriesListAdapter;
	private CarListEndlessAdapter carListEndlessAdapter;
	private ListView carListView;
	private ProgressBar carProgressBar;
	private ArrayList<CarAccessories> carAccessoriesLists;
	/**
	 * One-based page number sent to the service; loadNextPage moves it forward and a failed later
	 * page moves it back.
	 */
	private int currentPage = 1;
	/** The endless adapter and page a refresh clears, put back when the refresh fails. */
	private CarListEndlessAdapter adapterBeforeRefresh;
	private int pageBeforeRefresh;
	/**
	 * Total count text from the last successful reply; Integer.valueOf compares it with the number
	 * of loaded items, so it must hold digits whenever that comparison runs.
	 */
	private String totalAddCount = "";
	private ImageView menuImageView;
	private ImageView searchImageView;
	/**
	 * Null for the menu listing, which shows the menu button; when non-blank, an error pops the
	 * back stack instead of hiding the views.
	 */
	private String searchCriteria = null;
	private TextView totalTextTextView;
	private Tagging tag;

	public CarAccessoriesListFragment() {

	}

	public CarAccessoriesListFragment(String selectedMenu) {
		this.selectedMenu = selectedMenu;
	}

	public CarAccessoriesListFragment(String selectedMenu, String searchCriteria) {
		this.selectedMenu = selectedMenu;
		this.searchCriteria = searchCriteria;
	}

	public interface OnActionListener {
		public void onToggle();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			actionListener = (OnActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		tag=new Tagging(getActivity());
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		if (searchCriteria == null) {
			menuImageView = view.findViewById(R.id.imgMenu);
			menuImageView.setVisibility(View.VISIBLE);
			menuImageView.setOnClickListener(this);
		}

		pullToRefreshListView = view.findViewById(R.id.car_list);
		pullToRefreshListView.setDisableScrollingWhileRefreshing(true);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		carListView = pullToRefreshListView.getRefreshableView();
		carListView.setOnItemClickListener(this);

		totalCountTextView = view.findViewById(R.id.total_count);
		carProgressBar = view.findViewById(R.id.loadingProgressBar);

		// The endless adapter is a fragment field and outlives the view, so a view recreated from
		// the back stack reuses the loaded items without a new request.
		if (carListEndlessAdapter == null) {

			currentPage = 1;

			showProgressBar();

			callWebservice(currentPage);

			// Tagging and analytics run only on this first-load path, not when the view is rebuilt
			// from kept data.
			tag.sendTagging(container.getContext(),"Accessories Listing","2");
			tag.sendAllTagging(container.getContext(),"Accessories Listing");
			new GoogleAnalytics().triggerGoogleAnalytics("Accessories Listing",getActivity());

		} else {
			accessoriesListAdapter = new CarAccessoriesListAdapter(getActivity(), carAccessoriesLists);
			totalCountTextView.setText(totalAddCount);
			carListEndlessAdapter = new CarListEndlessAdapter(accessoriesListAdapter, this);
			carListEndlessAdapter.setRunInBackground(false);
			// With every item loaded, the plain adapter is set so that no loading row is appended.
			// For example, a total of "20" with 20 items skips the endless adapter.
			if (Integer.valueOf(totalAddCount) == carAccessoriesLists.size()) {
				carListView.setAdapter(accessoriesListAdapter);
			} else {
				carListView.setAdapter(carListEndlessAdapter);
			}
			showListView();
		}

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Taps are blocked during the refresh; showListView restores the listener on
				// success or when keepListOnFailure restores the old list.
				carListView.setOnItemClickListener(null);
				// Clearing the endless adapter makes onParse treat the reply as a first page and
				// replace the list, and the saved adapter and page let a failed refresh be undone.
				adapterBeforeRefresh = carListEndlessAdapter;
				pageBeforeRefresh = currentPage;
				carListEndlessAdapter = null;
				currentPage = 1;
				callWebservice(currentPage);
			}

		});

		return view;
	}

	/**
	 * The parameter shadows the field of the same name; if selectedMenu is null or has any other
	 * value, nothing is requested.
	 */
	private void callWebservice(int currentPage) {
		if (selectedMenu != null)
			if (selectedMenu.equals("Car Accessories")) {
				WebServices.getCarAccessoriesList((byte) 17, this, currentPage,
						searchCriteria);
			}

	}

	/**
	 * Called through EndlessAdapterCallback when the list needs more rows. The first branch asks
	 * for the next page when the last page came back full: if AD_LIMIT were 10, page 2 with 20
	 * items requests page 3.
	 */
	@Override
	public void loadNextPage() {
		if ((currentPage * WebServices.AD_LIMIT) == carAccessoriesLists.size()) {
			currentPage++;
			callWebservice(currentPage);
		} else if (carAccessoriesLists.size() == Integer.valueOf(totalAddCount)) {
			currentPage++;
			callWebservice(currentPage);
		}

	}

	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.imgMenu:
			actionListener.onToggle();
			break;
		default:
			break;
		}

	}

	@Override
	public void onParse(byte dataChannel, Object obj, String json) {
		// A reply reaching a fragment the user has left is dropped.
		if (!isAdded()) {
			return;
		}
		switch (dataChannel) {
		case 17:
			if (obj != null) {// if response is not null

				CarAccessoriesList carAccessoriesList = (CarAccessoriesList) obj;

				// Only a status of "success" in st701 is handled as data; any other status goes
				// through keepListOnFailure.
				if ("success".equals(carAccessoriesList.st701)) {
					if (carAccessoriesList.baseAccessories.accessoriesList != null
							&& carAccessoriesList.baseAccessories.accessoriesList.size() > 0) {
						totalAddCount = carAccessoriesList.total;
						totalCountTextView.setText(totalAddCount);

						// Ends the pull indicator when this reply answers a refresh.
						pullToRefreshListView.onRefreshComplete();

						// On a first page or a refresh, the parsed list replaces the kept one and
						// new adapters are built; otherwise the page is appended and onDataReady
						// lets the endless adapter show the new rows.
						if (carListEndlessAdapter == null) {
							carAccessoriesLists = carAccessoriesList.baseAccessories.accessoriesList;
							accessoriesListAdapter = new CarAccessoriesListAdapter(getActivity(), carAccessoriesLists);

							carListEndlessAdapter = new CarListEndlessAdapter(accessoriesListAdapter, this);
							carListEndlessAdapter.setRunInBackground(false);
							if (Integer.valueOf(totalAddCount) == carAccessoriesLists.size()) {

								carListView.setAdapter(accessoriesListAdapter);
							} else {
								carListView.setAdapter(carListEndlessAdapter);
							}
						} else {
							carAccessoriesLists.addAll(carAccessoriesList.baseAccessories.accessoriesList);
							carListEndlessAdapter.onDataReady();
						}
						showListView();

					} else {
						// An empty page during a first load shows an alert, while an empty later
						// page just stops paging.
						if (carListEndlessAdapter == null) {
							if (searchCriteria == null || searchCriteria.trim().equals("")) {
								Utils.displayErrorAlert(getActivity(), "No result found.");
								hideProgressAndList();
							} else {
								Utils.displayErrorAlert(getActivity(), getString(R.string.no_result));
								getFragmentManager().popBackStackImmediate();
							}

						} else {
							carListEndlessAdapter.setmHasMoreData(false);
							carListEndlessAdapter.onDataReady();
						}
					}

				} else if (!keepListOnFailure("Service not available.")) {
					if (searchCriteria == null || searchCriteria.trim().equals("")) {
						Utils.displayErrorAlert(getActivity(), "Service not available.");
						hideProgressAndList();
					} else {
						Utils.displayErrorAlert(getActivity(), "Service not available.");
						getFragmentManager().popBackStackImmediate();
					}
				}

			} else {// if response is null
				// A null parse result on a first load still goes through keepListOnFailure first,
				// so a failed refresh puts back the previous list.
				if (carListEndlessAdapter == null) {
					if (keepListOnFailure("Service not available.")) {
						break;
					}
					if (searchCriteria == null || searchCriteria.trim().equals("")) {
						Utils.displayErrorAlert(getActivity(), "No result found.");
						hideProgressAndList();
					} else {
						Utils.displayErrorAlert(getActivity(), "No result found.");
						getFragmentManager().popBackStackImmediate();
					}
				} else {
					// Stepping back keeps currentPage on the last page that actually loaded.
					if (currentPage != 1) {
						currentPage--;
					}
					Utils.displayErrorAlert(getActivity(), "Service not available.");
					carListEndlessAdapter.setmHasMoreData(false);
					carListEndlessAdapter.hidePendingView();
				}
			}

			break;
		default:
			break;

		}
	}

	/**
	 * A failed reply keeps a list already shown: after a refresh the paging it cleared is put back,
	 * after a later page the counter steps back and paging stops.
	 *
	 * @return false on a first load, which the caller handles
	 */
	private boolean keepListOnFailure(String message) {
		// With no endless adapter and nothing saved from a refresh, nothing is on screen yet, so
		// the caller shows its own error.
		if (carListEndlessAdapter == null) {
			if (adapterBeforeRefresh == null) {
				return false;
			}
			// The list view still holds the adapter it had before the refresh, so restoring the
			// field and page brings the state back in line with what is shown.
			carListEndlessAdapter = adapterBeforeRefresh;
			currentPage = pageBeforeRefresh;
			pullToRefreshListView.onRefreshComplete();
			showListView();
		} else {
			if (currentPage != 1) {
				currentPage--;
			}
			carListEndlessAdapter.setmHasMoreData(false);
			carListEndlessAdapter.hidePendingView();
		}
		Utils.displayErrorAlert(getActivity(), message);
		return true;
	}

	/**
	 * Also re-attaches the item click listener that onRefresh removed.
	 */
	private void showListView() {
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
	 * Hides the progress bar along with the list, leaving an empty screen behind the error alert.
	 */
	private void hideProgressAndList() {
		totalCountTextView.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.GONE);
		carListView.setVisibility(View.GONE);
		carProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onResponse(String response, byte dataChannel, STCarsException e) {
		// A reply reaching a fragment the user has left is dropped.
		if (!isAdded()) {
			return;
		}
		switch (dataChannel) {
		case 17:
			if (response != null) {// if response is not null
				// A failure is detected by these two exact prefixes of the raw text, before any
				// parsing; any other reply goes to the parser, whose result comes back through
				// onParse on channel 17.
				if (response.startsWith("{\"status\":\"fail\",") || response.startsWith("{\"st701\":\"fail\",")) {
					if (keepListOnFailure("Service not available.")) {
						break;
					}
					if (searchCriteria == null || searchCriteria.trim().equals("")) {
						Utils.displayErrorAlert(getActivity(), "Service not available.");
						hideProgressAndList();
					} else {
						Utils.displayErrorAlert(getActivity(), "Service not available.");
						getFragmentManager().popBackStackImmediate();
					}
				} else {
					new CarAccessoryListParser(response, (byte) 17, this)
					.execute();

				}
			} else if (!keepListOnFailure("No data available now. Please try later.")) { // if response is null
				if (searchCriteria == null || searchCriteria.trim().equals("")) {
					Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
					hideProgressAndList();
				} else {
					Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
					// Only this path checks the fragment manager for null before popping.
					FragmentManager fragmentManager = getFragmentManager();
					if (fragmentManager != null)
						fragmentManager.popBackStackImmediate();
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// the list position is offset by one for the pull-to-refresh header
		int index = position - 1;
		// Positions past the loaded items, such as a loading row at the end, are ignored; the
		// selected item goes to the details activity as the "ads" extra.
		if (index < carAccessoriesLists.size()) {
			Intent intent = new Intent(getActivity(), CarAccessoriesDetailsFragmentActivity.class);
			intent.putExtra("ads", carAccessoriesLists.get(index));
			intent.putExtra("title", selectedMenu);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left, android.R.anim.fade_out);
		}

	}

}
