/*
 * Shows a paged list of new or used car ads, chosen by selectedMenu, with a breadcrumb, a total
 * count, pull-to-refresh and endless scrolling. onCreateView either starts the first request or
 * rebuilds the adapters around the carAdsList it already holds. callWebservice sends requests
 * through WebServices, and the replies arrive in onResponse. onResponse hands non-failing text to
 * CarListParser, whose result comes back through onParse, where it either replaces the list or
 * appends to it. Failures go through keepListOnFailure first; if nothing was shown yet, a search
 * result pops back to the search screen and a plain listing hides everything.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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
import com.selsadex.stcars.adapter.CarListAdapter;
import com.selsadex.stcars.adapter.CarListEndlessAdapter;
import com.selsadex.stcars.exception.STCarsException;
import com.selsadex.stcars.interfaces.EndlessAdapterCallback;
import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.parser.CarListParser;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.CarAds;
import com.selsadex.stcars.vo.CarList;
import com.selsadex.stcars.webservice.WebServices;

import java.util.ArrayList;

/**
 * The system re-creates fragments with the no-argument constructor; selectedMenu and searchCriteria
 * then come back from the saved state.
 */
@SuppressLint("ValidFragment")
public class CarListFragment extends Fragment
implements View.OnClickListener, WebServiceCallback, JsonParserCallback, AdapterView.OnItemClickListener, EndlessAdapterCallback
{
	private static String 					TAG				= "CarListFragment";
	
	/**
	 * "NEW CARS" or "USED CARS" picks the request, the breadcrumb label and the tagging; any other
	 * value sends no request at all.
	 */
	private String 							selectedMenu	= "";		
	private ImageView 						menuImageView;
	private ImageView						searchImageView;
	private TextView 						breadcrumbText;
	private ProgressBar 					carProgressBar;
	private ListView 						carListView;
	/**
	 * The same list object is handed to CarListAdapter, and later pages are appended into it
	 * before onDataReady is called.
	 */
	private ArrayList<CarAds>				carAdsList;
	private CarListAdapter 					carListAdapter;
	private PullToRefreshListView 			pullToRefreshListView;
	private CarListEndlessAdapter 			carListEndlessAdapter;
	private TextView						totalCountTextView;
	private OnActionListener 				actionListener; 
	
	/**
	 * One-based number of the last page requested; it is stepped back when a later page fails.
	 */
	private int								currentPage		= 1;
	// The endless adapter and page a refresh clears, put back when the refresh fails.
	private CarListEndlessAdapter 			adapterBeforeRefresh;
	private int								pageBeforeRefresh;
	/**
	 * The server's total as text, parsed with Integer.valueOf wherever it is compared with the
	 * list size.
	 */
	private String 							totalAddCount 	= "";
	/**
	 * Null means a plain listing; a non-blank value means the list came from a search, so failures
	 * pop back and the search icon goes back instead of opening a new SearchFragment.
	 */
	private String 							searchCriteria 	= null;
	private Tagging 						tag;
	private boolean							isNotified		= false;

	public interface OnActionListener
	{
		public void onToggle();
	}

	public CarListFragment() {}
	
	public CarListFragment(String selectedMenu) 
	{
		this.selectedMenu = selectedMenu;
	}

	public CarListFragment(String selectedMenu, String searchCriteria) 
	{
		this.selectedMenu = selectedMenu;
		this.searchCriteria = searchCriteria;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// Casting here makes the host activity's contract fail at attach time, with a message
			// naming the activity.
			actionListener = (OnActionListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(String.format("%s must implement mMenuSelectedCallback", activity.toString()));
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null)
		{
			// Restores what the two-argument constructors set, since re-creation goes through the
			// no-argument constructor.
			selectedMenu = savedInstanceState.getString("selectedMenu");
			searchCriteria = savedInstanceState.getString("searchCriteria");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("selectedMenu", selectedMenu);
		outState.putString("searchCriteria", searchCriteria);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		tag = new Tagging(getActivity());
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		breadcrumbText = view.findViewById(R.id.breadcrumbTitle);
		// tempMenu becomes " > " plus the section label, or stays empty for any other menu; the
		// next line overrides it only for used cars.
		String tempMenu = selectedMenu.equals("NEW CARS") ? " > " + getResources().getString(R.string.new_cars_text) : "";
		tempMenu = selectedMenu.equals("USED CARS") ? " > " + getResources().getString(R.string.used_cars_text) : tempMenu;
		SpannableString homeText = new SpannableString("Home");
		homeText.setSpan(new Breadcrumb("HOME", getActivity()), 0, homeText.length(), 0);
		// LinkMovementMethod is needed so taps reach the Breadcrumb span set on "Home".
		breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
		breadcrumbText.setText(TextUtils.concat(homeText, tempMenu), TextView.BufferType.SPANNABLE);
		
		menuImageView = view.findViewById(R.id.imgMenu);
		menuImageView.setVisibility(View.VISIBLE);
		menuImageView.setOnClickListener(this);
		
		pullToRefreshListView = view.findViewById(R.id.car_list);
		pullToRefreshListView.setDisableScrollingWhileRefreshing(true);
		// Only pull-down refresh is offered, and scrolling is blocked while a refresh runs.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		carListView = pullToRefreshListView.getRefreshableView();
		carListView.setOnItemClickListener(this);
		
		totalCountTextView = view.findViewById(R.id.total_count);
		
		searchImageView = view.findViewById(R.id.search_image);
		searchImageView.setVisibility(View.VISIBLE);
		searchImageView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// With search criteria this list sits above the search screen, so going back
				// returns to it.
				if(searchCriteria != null)
				{
					getFragmentManager().popBackStackImmediate();
				}
				else
				{
					// The item listener is null while a refresh runs (cleared in onRefresh,
					// restored in showListView), so this also blocks opening a search mid-refresh.
					if(carListView.getOnItemClickListener() != null)
					{
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction ft = fragmentManager.beginTransaction();
						ft.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
						ft.replace(R.id.flContainer, new SearchFragment(selectedMenu));
						ft.addToBackStack(null);          			
						ft.commit();
					}
				}
			}
		});
		
		carProgressBar = view.findViewById(R.id.loadingProgressBar);
		
		// A null endless adapter means this instance holds no data yet. When the view is rebuilt
		// on the same instance, for example on returning from the back stack, the fields survive,
		// so the else branch rebuilds the adapters without a request.
		if(carListEndlessAdapter == null)
		{
			currentPage = 1;
			showProgressBar();
			callWebservice(currentPage);
			if(selectedMenu.equals("USED CARS"))
			{
				// Tagging and analytics fire only on a first load, not on a rebuilt view.
				tag.sendTagging(container.getContext(), "Used Cars Listing", "5");
				tag.sendAllTagging(container.getContext(), "Used Car Listing");
				new GoogleAnalytics().triggerGoogleAnalytics("Used Cars Listing", getActivity());		
			}
			else if(selectedMenu.equals("NEW CARS"))
			{
				tag.sendTagging(container.getContext(), "New Cars Listing", "4");
				tag.sendAllTagging(container.getContext(), "New Cars Listing");
				new GoogleAnalytics().triggerGoogleAnalytics("New Cars Listing", getActivity());
			}		
		}
		else
		{
			carListAdapter = new CarListAdapter(getActivity(), carAdsList, selectedMenu);
			totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(), totalAddCount));
			carListEndlessAdapter = new CarListEndlessAdapter(carListAdapter, this);
			carListEndlessAdapter.setRunInBackground(false);
			// For example, with a total of "20" and 20 ads loaded, the plain adapter is used and
			// no loading row appears; otherwise the endless adapter asks for more through
			// loadNextPage.
			if(Integer.valueOf(totalAddCount) == carAdsList.size())
			{
				carListView.setAdapter(carListAdapter);
			}
			else
			{
				carListView.setAdapter(carListEndlessAdapter);
			}
			
			showListView();
		}
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() 
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				// Item clicks are cleared, and the current adapter and page are saved for
				// keepListOnFailure. Nulling the adapter makes onParse treat the reply as a first
				// page that replaces carAdsList.
				carListView.setOnItemClickListener(null);				
				adapterBeforeRefresh = carListEndlessAdapter;
				pageBeforeRefresh = currentPage;
				carListEndlessAdapter = null;
				currentPage = 1;
				callWebservice(currentPage);
			}
		});
		
        return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if(bundle!=null){
			// onCreateView runs before this, so a showListView call made there does not yet see
			// the flag.
			isNotified = bundle.getBoolean("isNotif");
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * The parameter shadows the field, and callers pass the field's value. Codes 15 and 13 come
	 * back as the action in onResponse and onParse, which ignore other codes. Any other menu sends
	 * nothing, leaving the progress bar showing.
	 */
	private void callWebservice(int currentPage)
	{
		if(selectedMenu != null)
		{
			if(selectedMenu.equals("USED CARS"))
			{
				WebServices.getUsedCarList((byte)15, this, currentPage, searchCriteria);
			}
			else if(selectedMenu.equals("NEW CARS"))
			{
				WebServices.getNewCarList((byte)13, this, currentPage, searchCriteria);
			}
		}
	}
	
	@Override
	public void loadNextPage()
	{
		// The next page is requested only when the list holds exactly currentPage full pages, or
		// already holds the whole total. For example, with currentPage 2 and a size of 2 ×
		// AD_LIMIT, page 3 is requested; a shorter list sends nothing.
		if(currentPage * WebServices.AD_LIMIT == carAdsList.size() || carAdsList.size() == Integer.valueOf(totalAddCount))
		{
			currentPage++;
			callWebservice(currentPage);
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.imgMenu:
				actionListener.onToggle();
				break;
		}
	}

	@Override
	public void onParse(byte action, Object value, String json) 
	{
		if(isAdded())
		{
			if(action == 15 || action == 13)
			{
				if(value != null)
				{
					CarList carList = (CarList)value;
					// Only an st701 of "success" is treated as a valid reply; any other status is
					// a failure.
					if("success".equals(carList.st701))
					{
						if(carList.baseCar.adsList != null && carList.baseCar.adsList.size() > 0)
						{
							// The total is refreshed from every page, so the count shown follows
							// the latest reply.
							totalAddCount = carList.total;
							totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(), totalAddCount));
							// Ends the pull indicator; this is harmless when no refresh was
							// running.
							pullToRefreshListView.onRefreshComplete();
							// Null here means a first load or a refresh, so the list is replaced
							// wholesale; otherwise the page is appended and the endless adapter is
							// told to redraw.
							if(carListEndlessAdapter == null)
							{
								carAdsList = carList.baseCar.adsList;
								carListAdapter = new CarListAdapter(getActivity(), carAdsList, selectedMenu);
								carListEndlessAdapter = new CarListEndlessAdapter(carListAdapter, this);
								carListEndlessAdapter.setRunInBackground(false);
								if(Integer.valueOf(totalAddCount) == carAdsList.size())
								{
									carListView.setAdapter(carListAdapter);
								}
								else
								{
									carListView.setAdapter(carListEndlessAdapter);
								}
							}
							else
							{
								carAdsList.addAll(carList.baseCar.adsList);
								carListEndlessAdapter.onDataReady();
							}
							
							showListView();
						}
						else
						{
							// An empty page on a first load is reported as no result. On a later
							// page it only tells the endless adapter that there is no more data.
							if(carListEndlessAdapter == null)
							{
								if(searchCriteria != null && !searchCriteria.trim().equals(""))
								{
									Utils.displayErrorAlert(getActivity(), "No result found.");
									getFragmentManager().popBackStackImmediate();
								}
								else
								{
									Utils.displayErrorAlert(getActivity(), "No result found.");
									hideProgressAndList();
								}
							}
							else
							{
								carListEndlessAdapter.setmHasMoreData(false);
								carListEndlessAdapter.onDataReady();
							}
						}
					}
					else if(!keepListOnFailure("Service not available."))
					{
						// Reached only for a failed status on a first load with no refresh to
						// undo.
						if(searchCriteria != null && !searchCriteria.trim().equals(""))
						{
							Utils.displayErrorAlert(getActivity(), "Service not available.");
							getFragmentManager().popBackStackImmediate();
						}
						else
						{
							Utils.displayErrorAlert(getActivity(), "Service not available.");
							hideProgressAndList();
						}
					}
				}
				else
				{
					// A null parse result on a first load first tries to restore the state saved
					// before a refresh.
					if(carListEndlessAdapter == null)
					{
						if(keepListOnFailure("Service not available."))
							return;
						if(searchCriteria != null && !searchCriteria.trim().equals(""))
						{
							Utils.displayErrorAlert(getActivity(), "No result found.");
							getFragmentManager().popBackStackImmediate();
						}
						else
						{
							Utils.displayErrorAlert(getActivity(), "No result found.");
							hideProgressAndList();
						}
					}
					else
					{
						// A failed later page steps currentPage back, so it again matches the
						// number of pages actually in carAdsList. Paging then stops and the
						// loading row is hidden.
						if(currentPage != 1)
							currentPage--;
						Utils.displayErrorAlert(getActivity(), "Service not available.");
						carListEndlessAdapter.setmHasMoreData(false);
						carListEndlessAdapter.hidePendingView();
					}
				}
			}
		}
	}
	
	private void showListView()
	{
		totalCountTextView.setVisibility(View.VISIBLE);
		carListView.setOnItemClickListener(this);
		pullToRefreshListView.setVisibility(View.VISIBLE);
		carListView.setVisibility(View.VISIBLE);
		carProgressBar.setVisibility(View.GONE);
		// When opened from a notification, the first ad opens by itself, once: the flag and its
		// argument are cleared so later shows of the list stay on it. Position 1 maps to
		// carAdsList index 0 in onItemClick.
		if(isNotified&& Utils.isNetworkAvailable(getContext())) {
			isNotified = false;
			getArguments().putBoolean("isNotif", false);
			Log.i(TAG, carAdsList+"");
			carListView.performItemClick(carListView.getChildAt(1),1,carListView.getItemIdAtPosition(1));
		}
	}
	
	/**
	 * A failed reply keeps a list already shown: after a refresh the paging it cleared is put back,
	 * after a later page the counter steps back and paging stops. Returns false on a first load,
	 * which the caller handles.
	 */
	private boolean keepListOnFailure(String message)
	{
		// A null adapter with a saved one means a refresh failed. The ListView kept the old
		// adapter during the refresh, and carAdsList is replaced only on success, so restoring the
		// fields lines them back up with what is shown.
		if(carListEndlessAdapter == null)
		{
			if(adapterBeforeRefresh == null)
				return false;
			carListEndlessAdapter = adapterBeforeRefresh;
			currentPage = pageBeforeRefresh;
			pullToRefreshListView.onRefreshComplete();
			// showListView also restores the item listener that onRefresh cleared.
			showListView();
		}
		else
		{
			if(currentPage != 1)
				currentPage--;
			carListEndlessAdapter.setmHasMoreData(false);
			carListEndlessAdapter.hidePendingView();
		}
		Utils.displayErrorAlert(getActivity(), message);
		return true;
	}

	/**
	 * Used only before the first request, so the spinner replaces the empty list.
	 */
	private void showProgressBar()
	{
		totalCountTextView.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.GONE);
		carListView.setVisibility(View.GONE);
		carProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves only the breadcrumb and icons on screen after a first load fails.
	 */
	private void hideProgressAndList()
	{
		totalCountTextView.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.GONE);
		carListView.setVisibility(View.GONE);
		carProgressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onResponse(String response, byte action, STCarsException exception)
	{
		if(isAdded())
		{
			if(action == 15 || action == 13)
			{
				if (response != null)
				{
					// Only these exact prefixes count as failure here. Any other text goes to
					// CarListParser, whose result comes back through onParse with the same action.
					if(response.startsWith("{" + "\"" + "status" + "\"" + ":" + "\"" + "fail" + "\"" + ",") || 
							response.startsWith("{" + "\"" + "st701" + "\"" + ":" + "\"" + "fail" + "\"" + ","))
					{
						if(keepListOnFailure("Service not available."))
							return;
						if(searchCriteria != null && !searchCriteria.trim().equals(""))
						{
							Utils.displayErrorAlert(getActivity(), "Service not available.");
							getFragmentManager().popBackStackImmediate();
						}
						else
						{
							Utils.displayErrorAlert(getActivity(), "Service not available.");
							hideProgressAndList();
						}
					}
					else
					{
						CarListParser parser = new CarListParser(response, action, this);
						parser.execute();
					}
				}
				else if(!keepListOnFailure("No data available now. Please try later."))
				{
					// A null response with nothing shown and a search behind pops back, but only
					// when a fragment manager is still available.
					if(searchCriteria != null && !searchCriteria.trim().equals(""))
					{
						Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
						FragmentManager fragmentManager = getFragmentManager();
						if(fragmentManager != null)
							fragmentManager.popBackStack();
					}
					else
					{
						Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
						hideProgressAndList();
					}
				}
			}
		}
	}	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Position 0 is the list's header row, so ads start at position 1. Positions past the ads,
		// such as the endless adapter's loading row, fail the size check and are ignored.
		int adapterPosition = position - 1;
		if(adapterPosition < carAdsList.size())
		{
			Log.d(TAG, "Position: " + position);				
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
			// Replacing this fragment with addToBackStack means Back returns here, and
			// onCreateView's rebuild branch restores the list without a new request.
			ft.replace(R.id.flContainer, new CarDetailsFragment(selectedMenu, carAdsList.get(adapterPosition), false));
			ft.addToBackStack(null);          			
			ft.commit();
		}
	}
}
