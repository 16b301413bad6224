/*
 * Shows a paged motoring directory list for one set of search criteria, fetched page by page from
 * a web service. onCreateView either sends the first request or, when the fragment's fields
 * survived a view rebuild, rebuilds the adapters from the rows already held; pull-to-refresh
 * clears the endless adapter and requests again from offset 0. onResponse receives the raw reply:
 * fail-prefixed strings go to error handling, and anything else goes to a parser whose result
 * comes back through onParse. A null carListEndlessAdapter marks a first load or a refresh, offset
 * counts the rows received so far, and keepListOnFailure puts back a list that a failed refresh
 * cleared. A category click replaces the fragment tagged MDRESULTS with a new instance of this
 * class.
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
import com.selsadex.stcars.vo.MotoringDirectorySearchCriteria;
import com.selsadex.stcars.vo.Outlet;
import com.selsadex.stcars.webservice.WebServices;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MotoringDirectoryListFragment extends Fragment implements View.OnClickListener, WebServiceCallback,
        JsonParserCallback, EndlessAdapterCallback, MDListAdapterInterface {
    private static String TAG = MotoringDirectoryListFragment.class.getSimpleName();

    private TextView breadcrumbText;
    private ImageView imgMenu;
    private ListView carListView;
    private ImageView searchImageView;

    private ProgressBar carProgressBar;
    /**
     * Set in onAttach from the host activity and used only to toggle the menu.
     */
    private OnActionListener actionListener;

    private PullToRefreshListView pullToRefreshListView;
    private CarListEndlessAdapter carListEndlessAdapter;

    private MotoringDirectoryListAdapter motoringDirectoryListAdapter;
    /**
     * Every row received so far: the first page (or a refresh) assigns it, and later pages are
     * appended; loadNextPage compares its size with offset.
     */
    private ArrayList<MotoringDirectoryDetail> motoringDirectoryDetails;
    private MotoringDirectorySearchCriteria motoringDirectorySearchCriteria;

    private TextView totalCountTextView;

    /**
     * Number of rows received, sent as the next request's offset; after pages of 20 and 20 it is
     * 40. It is reset to 0 on a first load and on refresh.
     */
    private int offset = 0;
    /**
     * Total count reported by the server in each page; once offset reaches it, the plain adapter
     * is used or paging stops.
     */
    private int totalAddCount = 0;
    /**
     * The endless adapter a refresh clears, put back when the refresh fails.
     */
    private CarListEndlessAdapter adapterBeforeRefresh;

    /**
     * The framework recreates fragments through this constructor; motoringDirectorySearchCriteria
     * is then left unset.
     */
    public MotoringDirectoryListFragment() {
    }

    /**
     * ValidFragment is suppressed because the criteria arrive through a constructor that takes
     * arguments.
     */
    @SuppressLint("ValidFragment")
    public MotoringDirectoryListFragment(MotoringDirectorySearchCriteria motoringDirectorySearchCriteria) {
        this.motoringDirectorySearchCriteria = motoringDirectorySearchCriteria;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnActionListener, or attaching fails with a
            // ClassCastException.
            this.actionListener = (OnActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback");
        }
    }

    /**
     * Created again in each onCreateView and used to send tagging on a first load.
     */
    private Tagging tag;
    
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        tag = new Tagging(getContext());
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        SpannableString ss1 = new SpannableString("Home");
        ss1.setSpan(new Breadcrumb("HOME", getActivity()), 0, ss1.length(), 0);

        breadcrumbText = view.findViewById(R.id.breadcrumbTitle);
        // LinkMovementMethod lets the text view pass taps to the span set on "Home".
        breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
        breadcrumbText.setText(TextUtils.concat(ss1, " > ", getResources().getString(R.string.md_text)),
                TextView.BufferType.SPANNABLE);

        imgMenu = view.findViewById(R.id.imgMenu);
        imgMenu.setVisibility(View.VISIBLE);
        imgMenu.setOnClickListener(this);

        pullToRefreshListView = view.findViewById(R.id.car_list);
        // The list can only be pulled down to refresh, and it does not scroll while a refresh
        // runs.
        pullToRefreshListView.setDisableScrollingWhileRefreshing(true);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        carListView = pullToRefreshListView.getRefreshableView();

        totalCountTextView = view.findViewById(R.id.total_count);
        searchImageView = view.findViewById(R.id.search_image);
        searchImageView.setVisibility(View.VISIBLE);
        searchImageView.setOnClickListener(this);

        carProgressBar = view.findViewById(R.id.loadingProgressBar);

        // A null endless adapter means this instance has loaded nothing yet, so a request is sent
        // and tagging and analytics fire once. When the view is rebuilt, for example on return
        // from the back stack, the retained rows and counts rebuild the adapters without a
        // request.
        if (carListEndlessAdapter == null) {

            offset = 0;
            showProgressBar();
            callWebservice(offset);
            tag.sendTagging(container.getContext(), "Motoring Directory","7");
        	tag.sendAllTagging(container.getContext(), "Motoring Directory");

        	GoogleAnalytics googleAnalytics = new GoogleAnalytics();                    
            googleAnalytics.triggerGoogleAnalytics("Motoring Directory", getActivity());
        } else {
            motoringDirectoryListAdapter = new MotoringDirectoryListAdapter(getFragmentManager(), getActivity(),
                    motoringDirectoryDetails);
            totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(), totalAddCount));
            carListEndlessAdapter = new CarListEndlessAdapter(motoringDirectoryListAdapter, this);
            carListEndlessAdapter.setRunInBackground(false);

            // When every row is already held, for example total 25 and offset 25, the plain
            // adapter is set so the endless wrapper is left out. Otherwise the wrapper asks for
            // more rows through loadNextPage.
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

                // Keeping the old adapter lets keepListOnFailure restore it if the refresh fails.
                // Nulling the field makes onParse treat the reply as a first page, so it replaces
                // the rows instead of appending to them.
                adapterBeforeRefresh = carListEndlessAdapter;
                carListEndlessAdapter = null;
                offset = 0;
                callWebservice(offset);
            }
        });

        return view;
    }

    /**
     * Requests one page starting at the given row offset, using the criteria given at
     * construction.
     */
    private void callWebservice(int offset) {
        // 39 is the request type that comes back as requestId in onResponse and onParse. Both ignore
        // any other value.
        WebServices.getMotoringDirectory((byte) 39, this, motoringDirectorySearchCriteria, offset);
    }

    /**
     * Called by the endless adapter when it wants more rows. A request goes out only while offset
     * equals the number of rows held; onParse and keepListOnFailure keep the two equal.
     */
    @Override
    public void loadNextPage() {
        if (offset == motoringDirectoryDetails.size()) {
            callWebservice(offset);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgMenu:
            actionListener.onToggle();
            break;
        case R.id.search_image:
            // The search icon pops the back stack and returns to the previous screen.
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.popBackStackImmediate();
            break;
        default:
            break;
        }
    }

    /**
     * Implemented by the host activity, which onAttach checks.
     */
    public interface OnActionListener {
        void onToggle();
    }

    @Override
    public void onParse(byte requestId, Object result, String jsonString) {
        // Results that arrive after the fragment has left its activity are dropped, since the
        // views and getActivity can no longer be used.
        if (!isAdded()) {
        	return;
        }

        // Check the type of result first
        if (39 == requestId) {
            // Parsing on UI callback. Check if result is not null or empty
            if (result != null) {
                MotoringDirectoryList list = (MotoringDirectoryList) result;
                // Any st701 other than "success" ends paging. On the first page it shows no-result
                // and pops this screen. A reply with null results goes to the check below.
                if (list.results == null || "success".equals(list.results.st701)) {
                    if (list != null && list.results != null && list.results.result != null) {
                        // A positive count means this reply carries a page. A first page or a
                        // refresh builds new adapters; any later page is appended.
                        if (list.results.result.count > 0) {
                            // The total is taken again from each page, so the count shown follows
                            // the latest reply.
                            totalAddCount = list.results.result.count;
                            totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(), totalAddCount));
                            pullToRefreshListView.onRefreshComplete();

                            // Offset moves forward by the rows in this page. For example, 0 + 20 =
                            // 20; with a count of 20 that equals the total, and the plain adapter
                            // is set.
                            offset = offset + list.results.result.motoringDirectoryDetails.size();
                            if (carListEndlessAdapter == null) {
                                // The list is replaced as a whole, so a successful refresh
                                // discards the rows from before it.
                                motoringDirectoryDetails = list.results.result.motoringDirectoryDetails;
                                motoringDirectoryListAdapter = new MotoringDirectoryListAdapter(getFragmentManager(),
                                        getActivity(), motoringDirectoryDetails);
                                carListEndlessAdapter = new CarListEndlessAdapter(motoringDirectoryListAdapter, this);
                                carListEndlessAdapter.setRunInBackground(false);

                                if (totalAddCount == offset) {
                                    carListView.setAdapter(motoringDirectoryListAdapter);
                                } else {
                                    carListView.setAdapter(carListEndlessAdapter);
                                }

                            } else {
                                motoringDirectoryDetails.addAll(list.results.result.motoringDirectoryDetails);
                                // The last page ends paging.
                                if (totalAddCount == offset) {
                                    carListEndlessAdapter.setmHasMoreData(false);
                                }
                                // Tells the endless adapter that the appended page has arrived.
                                carListEndlessAdapter.onDataReady();
                            }
                            showListView();
                        } else {
                            // With a count of zero or less, a first load shows "No result found."
                            // and hides both list and progress. While paging, it just ends the
                            // paging.
                            if (carListEndlessAdapter == null) {
                                Utils.displayErrorAlert(getActivity(), "No result found.");
                                hideProgressAndList();
                            } else {
                                carListEndlessAdapter.setmHasMoreData(false);
                                carListEndlessAdapter.onDataReady();
                            }
                        }
                    } else if (!keepListOnFailure("Service not available.")) {
                        // Reached when the reply has no result object. keepListOnFailure already
                        // handles any list on screen, so this runs only on a first load.
                        Utils.displayErrorAlert(getActivity(), "Service not available.");
                        hideProgressAndList();
                    }
                } else {
                    if (carListEndlessAdapter == null) {
                        Utils.displayErrorAlert(getActivity(), getString(R.string.no_result));
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.popBackStackImmediate();
                    } else {
                        carListEndlessAdapter.setmHasMoreData(false);
                        carListEndlessAdapter.onDataReady();
                    }
                }
            } else {
                // The parser returned nothing. A first load with no saved adapter shows "No result
                // found."; while paging, the error shows and the pending row is hidden.
                if (carListEndlessAdapter == null) {
                    if (keepListOnFailure("Service not available.")) {
                        return;
                    }
                    Utils.displayErrorAlert(getActivity(), "No result found.");
                    hideProgressAndList();
                } else {
                    Utils.displayErrorAlert(getActivity(), "Service not available.");
                    carListEndlessAdapter.setmHasMoreData(false);
                    carListEndlessAdapter.hidePendingView();
                }
            }
        }
    }

    /**
     * A failed reply keeps a list already shown: after a refresh the paging it cleared is put
     * back, after a later page paging stops.
     *
     * @return false on a first load, which the caller handles
     */
    private boolean keepListOnFailure(String message) {
        if (carListEndlessAdapter == null) {
            if (adapterBeforeRefresh == null) {
                return false;
            }
            // The ListView still shows this adapter, because onRefresh did not change it; only the
            // field is restored.
            carListEndlessAdapter = adapterBeforeRefresh;
            // onRefresh set offset to 0, so it is set back to the number of old rows still held,
            // which allows paging to continue.
            offset = motoringDirectoryDetails.size();
            pullToRefreshListView.onRefreshComplete();
            showListView();
        } else {
            carListEndlessAdapter.setmHasMoreData(false);
            carListEndlessAdapter.hidePendingView();
        }
        Utils.displayErrorAlert(getActivity(), message);
        return true;
    }

    /**
     * Three visibility states are used: the list, loading (showProgressBar), and neither
     * (hideProgressAndList after a first-load failure).
     */
    private void showListView() {
        totalCountTextView.setVisibility(View.VISIBLE);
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

    private void hideProgressAndList() {
        totalCountTextView.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.GONE);
        carListView.setVisibility(View.GONE);
        carProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(String value, byte requestId, STCarsException exception) {
        if (!isAdded()) {
        	return;
        }

        // Check the type of result first
        if (39 == requestId) {
            if (value != null) {
                // Replies starting with a fail status object are treated as failures without
                // parsing. On a first load the error shows and this screen is popped.
                if (value.startsWith("{\"status\":\"fail\",") || value.startsWith("{\"st701\":\"fail\",")) {
                    if (keepListOnFailure("Service not available.")) {
                        return;
                    }
                    Utils.displayErrorAlert(getActivity(), "Service not available.");
                    hideProgressAndList();
                    FragmentManager fragmentManager = getFragmentManager();
                    // The pop is skipped when there is no fragment manager to pop with.
                    if (fragmentManager != null) {
                        fragmentManager.popBackStackImmediate();
                    }
                } else {
                    // The parser's result returns through onParse with the same requestId.
                    new MotoringDirectoryListParser(value, requestId, this).execute();
                }
            } else if (!keepListOnFailure("No data available now. Please try later.")) {
                // A null reply body: a list already shown is kept, and on a first load the screen
                // stays with both list and progress hidden.
                Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
                hideProgressAndList();
            }
        }
    }

    /**
     * Opens a new list for the tapped category. A visible MDRESULTS fragment is popped first, and
     * the new list is added under the same tag with a back stack entry.
     */
    @Override
    public void categoryClickListener(String title) {

        if (Utils.isNetworkAvailable(getActivity())) {
            if (getFragmentManager().findFragmentByTag("MDRESULTS").isVisible()) {
                getFragmentManager().popBackStack();
            }
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right,
                    android.R.anim.fade_out);

            MotoringDirectorySearchCriteria motoringDirectorySearchCriteria = new MotoringDirectorySearchCriteria();

            // Only the category is set on the new criteria, taken from the trimmed title.
            motoringDirectorySearchCriteria.category = title.trim();

            Fragment listFragment = new MotoringDirectoryListFragment(motoringDirectorySearchCriteria);

            fragmentTransaction.replace(R.id.flContainer, listFragment, "MDRESULTS");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            Utils.displayErrorAlert(getActivity(), "No network available.");
        }
    }

    /**
     * This overload and showOutletsDialog have no effect in this fragment.
     */
    @Override
    public void categoryClickListener() {
        // empty
    }

    @Override
    public void showOutletsDialog(String companyTitle, String address, String latitude, String longitude,
            String telNumber, ArrayList<Outlet> outlets) {
        //empty
    }
}
