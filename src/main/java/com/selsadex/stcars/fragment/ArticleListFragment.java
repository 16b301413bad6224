/*
 * Shows a paged, pull-to-refresh list of articles fetched from a web service, and opens a tapped
 * article as generated HTML in a web view fragment. onCreateView either starts the first request
 * or, when the view is rebuilt while an endless adapter is still held, re-attaches the list it
 * kept. Each reply reaches onResponse, which turns away failure bodies and hands the rest to
 * ArticleListParser, whose result comes back in onParse to build the adapters for a first page or
 * append a later one. The endless adapter calls loadNextPage to ask for more, and
 * keepListOnFailure decides whether a failed reply can leave the shown list in place. The fields
 * articleLists, carListEndlessAdapter, currentPage and totalAddCount are shared across these
 * steps.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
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
import com.selsadex.stcars.adapter.ArticleListAdapter;
import com.selsadex.stcars.adapter.CarListEndlessAdapter;
import com.selsadex.stcars.exception.STCarsException;
import com.selsadex.stcars.interfaces.EndlessAdapterCallback;
import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.parser.ArticleListParser;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.Article;
import com.selsadex.stcars.vo.ArticleList;
import com.selsadex.stcars.webservice.WebServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lint's check on non-default constructors is suppressed; values given to them live only in
 * fields, so an instance the framework rebuilds through the default constructor starts with an
 * empty selectedMenu and a null searchCriteria.
 */
@SuppressLint("ValidFragment")
public class ArticleListFragment extends Fragment implements View.OnClickListener, WebServiceCallback,
        JsonParserCallback, AdapterView.OnItemClickListener, EndlessAdapterCallback {

    /**
     * Constant for tag TAG
     */
    private static String TAG = "ArticleListFragment";

    /**
     * Variable selectedMenu for String
     */
    private String selectedMenu = "";

    /**
     * Variable actionListener for Listener
     */
    private OnActionListener actionListener;

    /**
     * Variable articleLists for List
     */
    private ArrayList<Article> articleLists;

    /**
     * Variable carListEndlessAdapter for CarListEndlessAdapter
     */
    private CarListEndlessAdapter carListEndlessAdapter;

    /**
     * Variable articleListAdapter for ArticleListAdapter
     */
    private ArticleListAdapter articleListAdapter;

    /**
     * Variable carProgressBar for ProgressBar
     */
    private ProgressBar carProgressBar;

    /**
     * Variable carListView for Listview
     */
    private ListView carListView;

    /**
     * Variable menuImageView, searchImageView for ImageView
     */
    private ImageView menuImageView, searchImageView;

    /**
     * Variable breadcrumbText, totalCountTextView for TextView
     */
    private TextView breadcrumbText, totalCountTextView;

    /**
     * Variable currentPage for Integer
     */
    /*
     * Required to keep track of showing the pending view (view to show data loading)
     */
    private int currentPage = 1;

    /**
     * The endless adapter and page a refresh clears, put back when the refresh fails.
     */
    private CarListEndlessAdapter adapterBeforeRefresh;
    /**
     * Read back only inside keepListOnFailure, alongside adapterBeforeRefresh.
     */
    private int pageBeforeRefresh;

    /**
     * Total article count from the latest successful reply, kept as the server's string and parsed
     * with Integer.valueOf wherever it is compared; those comparisons run only once a reply has
     * set it, since the endless adapter exists only after one has.
     */
    private String totalAddCount = "";

    /**
     * Wrapper around carListView; onRefreshComplete is called on it after a reply to end the
     * refresh state.
     */
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Null for the plain listing; when it holds non-blank text, the search icon pops this fragment
     * and a failed first load pops the back stack instead of hiding the list.
     */
    private String searchCriteria = null;

    /**
     * Variable tag Object for Tagging class
     */
    private Tagging tag;

    /**
     * Default Constructor
     */
    public ArticleListFragment() {

    }

    /**
     * Non-Default Constructor
     */
    public ArticleListFragment(String selectedMenu) {
        this.selectedMenu = selectedMenu;
    }

    /**
     * Non-Default Constructor
     */
    public ArticleListFragment(String selectedMenu, String searchstring) {
        this.selectedMenu = selectedMenu;
        // Passed unchanged with every page request, so later pages keep the same filter.
        this.searchCriteria = searchstring;
    }

    /**
     * @see android.support.v4.app.Fragment#onAttach(Activity)
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnActionListener; the cast is checked here so the
            // menu button's onToggle call cannot fail later, and a failure is rethrown with a
            // message naming the activity.
            this.actionListener = (OnActionListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback ");
        }
    }

    /**
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view;
        tag = new Tagging(getActivity());

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_list, container, false);

        breadcrumbText = view.findViewById(R.id.breadcrumbTitle);

        SpannableString span1 = new SpannableString("Home");
        span1.setSpan(new Breadcrumb("HOME", getActivity()), 0, span1.length(), 0);
        // LinkMovementMethod is needed for taps on the Home span to reach its Breadcrumb; without
        // it the text would not react to touches.
        breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
        breadcrumbText.setText(TextUtils.concat(span1, " > ", getResources().getString(R.string.guides_articles_text)),
                TextView.BufferType.SPANNABLE);
        menuImageView = view.findViewById(R.id.imgMenu);
        menuImageView.setVisibility(View.VISIBLE);
        menuImageView.setOnClickListener(this);

        pullToRefreshListView = view.findViewById(R.id.car_list);
        // Scrolling is locked while a refresh runs, the time in which carListEndlessAdapter is
        // null and the list may be replaced.
        pullToRefreshListView.setDisableScrollingWhileRefreshing(true);
        // Only pull-down refresh is enabled; loading more at the bottom is driven by the endless
        // adapter through loadNextPage.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        // getRefreshableView gives the inner ListView, which takes the adapters and the item click
        // listener.
        carListView = pullToRefreshListView.getRefreshableView();
        carListView.setOnItemClickListener(this);

        totalCountTextView = view.findViewById(R.id.total_count);

        searchImageView = view.findViewById(R.id.search_image);
        searchImageView.setVisibility(View.VISIBLE);
        searchImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (searchCriteria != null) {
                    // In a search result list the icon pops this fragment off the back stack
                    // instead of opening a new search.
                    getFragmentManager().popBackStackImmediate();
                } else {
                    // The item click listener is removed when a refresh starts and restored by
                    // showListView, so a null listener means a refresh is in progress and no
                    // search screen is opened.
                    if (carListView.getOnItemClickListener() != null) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right,
                                android.R.anim.fade_out);
                        final Fragment fragment = new ArticleSearchFragment();
                        transaction.replace(R.id.flContainer, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        });

        carProgressBar = view.findViewById(R.id.loadingProgressBar);

        // The fragment instance and its fields outlive its view, as when it comes back from the
        // back stack; a null adapter means no page has loaded yet, so the first page is requested
        // and the visit is tagged, while a held adapter means the kept list is shown again without
        // a request.
        if (carListEndlessAdapter == null) {
            currentPage = 1;
            showProgressBar();
            callWebservice(currentPage);
            tag.sendTagging(container.getContext(), "Article Listing", "8");
            tag.sendAllTagging(container.getContext(), "Article Listing");
            GoogleAnalytics googleAnalytics = new GoogleAnalytics();
            googleAnalytics.triggerGoogleAnalytics("Article Listing", getActivity());
        } else {
            // Both adapters are rebuilt around the kept articleLists because the new view's
            // ListView has none attached.
            articleListAdapter = new ArticleListAdapter(getActivity(), articleLists);
            totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(), totalAddCount));
            carListEndlessAdapter = new CarListEndlessAdapter(articleListAdapter, this);
            carListEndlessAdapter.setRunInBackground(false);

            // When every article is already held the plain adapter is used so no loading row
            // appears; with a total of 35 and 35 held the plain adapter is set, with 20 held the
            // endless one is.
            if ((Integer.valueOf(totalAddCount)) == articleLists.size()) {
                carListView.setAdapter(articleListAdapter);
            } else {
                carListView.setAdapter(carListEndlessAdapter);
            }
            showListView();
        }

        /**
         * Listen on pull down to refresh
         */
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {

                // Item clicks stay off until showListView runs, so a tap cannot open an article
                // while the list is being reloaded.
                carListView.setOnItemClickListener(null);
                // The current paging is saved before being cleared so keepListOnFailure can
                // restore it; the null adapter makes onParse treat the reply as a fresh first
                // page.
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
     * A method to initiate service call
     *
     * @param pageNumber page number for request parameter
     */
    private void callWebservice(final int pageNumber) {

        /**
         * Perform web service call to retrieve the article list
         */
        if (selectedMenu != null) {
            // The byte 9 is sent back as the request id to onResponse and onParse, which handle only
            // case 9. With a null selectedMenu no request is made and the progress bar stays up.
            WebServices.getArticleList((byte) 9, this, pageNumber, searchCriteria);
        }

    }

    /**
     * Methods to load pagination
     */
    @Override
    public void loadNextPage() {

        // Asks for the next page only when the list holds exactly currentPage full pages. With a
        // limit of 20 on page 2, 40 items are needed. A short page means the last one has arrived,
        // so no request is made, and once the list holds the total the endless adapter is told
        // the data has ended. Because currentPage goes up before the response, repeat calls made
        // while a page is loading fail the check and send nothing.
        if ((currentPage * WebServices.AD_LIMIT) == articleLists.size()) {
            currentPage++;
            callWebservice(currentPage);
        } else if (articleLists.size() == Integer.valueOf(totalAddCount)) {
            carListEndlessAdapter.setmHasMoreData(false);
        }
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(final View view) {

        switch (view.getId()) {

            case R.id.imgMenu:
                if (view.getId() == R.id.imgMenu) {
                    // Asks the host activity to toggle its menu; this is the only view routed to
                    // this listener.
                    actionListener.onToggle();
                }
                break;
        }
    }

    /**
     * @see com.selsadex.stcars.interfaces.JsonParserCallback#onParse(byte, Object, String)
     */
    @Override
    public void onParse(final byte requestId, final Object data, final String msg) {
        // Replies that arrive after the fragment has been detached are dropped, since getActivity
        // would return null and the views are no longer on screen.
        if (isAdded()) {
            switch (requestId) {
                case 9:
                    if (data != null) {
                        ArticleList articles = (ArticleList) data;
                        // Only the exact value success in st701 counts as a good reply; any other
                        // value goes to the failure path.
                        if ("success".equals(articles.st701)) {
                            if (articles.posts != null && articles.posts.size() > 0) {
                                // The total is taken from every page, so the count label and the
                                // full-list checks use the latest figure.
                                totalAddCount = articles.total;
                                totalCountTextView.setText(Utils.getCommaDelimitedResultCount(getActivity(), totalAddCount));
                                pullToRefreshListView.onRefreshComplete();
                                // A null adapter means a first load or a refresh, so the reply's
                                // list replaces articleLists outright; otherwise it is a later
                                // page, appended to articleLists, and the endless adapter is
                                // notified through onDataReady.
                                if (carListEndlessAdapter == null) {
                                    articleLists = articles.posts;
                                    articleListAdapter = new ArticleListAdapter(getActivity(), articleLists);
                                    carListEndlessAdapter = new CarListEndlessAdapter(articleListAdapter, this);
                                    carListEndlessAdapter.setRunInBackground(false);

                                    if ((Integer.valueOf(totalAddCount)) == articleLists.size()) {
                                        carListView.setAdapter(articleListAdapter);
                                    } else {
                                        carListView.setAdapter(carListEndlessAdapter);
                                    }
                                } else {
                                    articleLists.addAll(articles.posts);
                                    carListEndlessAdapter.onDataReady();
                                }
                                showListView();
                            } else {
                                // An empty page on a first load means nothing matched: a search
                                // pops back, a plain listing hides both the list and the spinner.
                                // On a later page paging is turned off instead.
                                if (carListEndlessAdapter == null) {
                                    if (searchCriteria != null && !(searchCriteria.trim().equals(""))) {
                                        Utils.displayErrorAlert(getActivity(), getString(R.string.no_result));
                                        getFragmentManager().popBackStackImmediate();
                                    } else {
                                        Utils.displayErrorAlert(getActivity(), "No result found.");
                                        hideProgressAndList();
                                    }
                                } else {
                                    carListEndlessAdapter.setmHasMoreData(false);
                                    carListEndlessAdapter.onDataReady();
                                }
                            }

                        } else if (!keepListOnFailure("Service not available.")) {
                            // Reached only when keepListOnFailure had no list to keep, which is a
                            // first load; it showed no message, so the message is shown here.
                            if (searchCriteria != null && !(searchCriteria.trim().equals(""))) {
                                Utils.displayErrorAlert(getActivity(), "Service not available.");
                                getFragmentManager().popBackStackImmediate();
                            } else {
                                Utils.displayErrorAlert(getActivity(), "Service not available.");
                                hideProgressAndList();
                            }
                        }
                    } else {
                        // A null parse result counts as no result on a first load, unless a failed
                        // refresh can fall back to the saved list.
                        if (carListEndlessAdapter == null) {
                            if (keepListOnFailure("Service not available.")) {
                                break;
                            }
                            if (searchCriteria != null && !(searchCriteria.trim().equals(""))) {
                                Utils.displayErrorAlert(getActivity(), "No result found.");
                                getFragmentManager().popBackStackImmediate();
                            } else {
                                Utils.displayErrorAlert(getActivity(), "No result found.");
                                hideProgressAndList();
                            }
                        } else {
                            // The page counter was raised before this request, so it is stepped
                            // back, never below 1; paging is then turned off and the loading row
                            // hidden.
                            if (currentPage != 1) {
                                --currentPage;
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
    }

    /**
     * A failed reply keeps a list already shown: after a refresh the paging it cleared is put
     * back, after a later page the counter steps back and paging stops.
     *
     * @return false on a first load, which the caller handles
     */
    private boolean keepListOnFailure(final String message) {
        // A null adapter with a saved one means a refresh failed. The saved adapter and page come
        // back, and the ListView still shows the old adapter because setAdapter runs only after a
        // successful reply; a refresh from page 3 that fails restores currentPage to 3.
        if (carListEndlessAdapter == null) {
            if (adapterBeforeRefresh == null) {
                return false;
            }
            carListEndlessAdapter = adapterBeforeRefresh;
            currentPage = pageBeforeRefresh;
            // Ends the pull-to-refresh state, which onParse otherwise ends only on a successful
            // reply.
            pullToRefreshListView.onRefreshComplete();
            showListView();
        } else {
            // A failed page 3 request sets currentPage back to 2, so the counter again matches the
            // pages actually held.
            if (currentPage != 1) {
                --currentPage;
            }
            carListEndlessAdapter.setmHasMoreData(false);
            carListEndlessAdapter.hidePendingView();
        }
        // Shown for both kept-list cases; the caller shows its own message only when false comes
        // back.
        Utils.displayErrorAlert(getActivity(), message);
        return true;
    }

    /**
     * A method to show the list
     */
    private void showListView() {

        totalCountTextView.setVisibility(View.VISIBLE);
        // Restores the item click listener that a refresh removes, then swaps the spinner for the
        // list.
        carListView.setOnItemClickListener(this);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        carListView.setVisibility(View.VISIBLE);
        carProgressBar.setVisibility(View.GONE);

    }

    /**
     * A method to show the progress bar
     */
    private void showProgressBar() {
        // Used only before the first request, when there is no list to show yet.
        totalCountTextView.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.GONE);
        carListView.setVisibility(View.GONE);
        carProgressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Leaves neither list nor spinner after a first load fails, so only views outside these four,
     * such as the breadcrumb, stay on screen.
     */
    private void hideProgressAndList() {
        totalCountTextView.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.GONE);
        carListView.setVisibility(View.GONE);
        carProgressBar.setVisibility(View.GONE);
    }

    /**
     * @see com.selsadex.stcars.interfaces.WebServiceCallback#onResponse(String,
     * byte, com.selsadex.stcars.exception.STCarsException)
     */
    @Override
    public void onResponse(final String response, final byte requestId, final STCarsException error) {

        // Same detached check as onParse, for the raw reply before parsing.
        if (isAdded()) {
            switch (requestId) {
                case 9:
                    if (response != null) {
                        // Bodies that start with a fail status under either key are rejected
                        // without parsing; the match is on exact leading text, so other spacing or
                        // key order goes to the parser and is judged there by st701.
                        if (!response.startsWith("{\"status\":\"fail\",")
                                && !response.startsWith("{\"st701\":\"fail\",")) {
                            // Parsing runs through execute on ArticleListParser, and its result
                            // comes back in onParse with the same request id.
                            new ArticleListParser(response, requestId, this).execute();
                        } else if (!keepListOnFailure("Service not available.")) {
                            if (searchCriteria != null && !(searchCriteria.trim().equals(""))) {
                                Utils.displayErrorAlert(getActivity(), "Service not available.");
                                getFragmentManager().popBackStackImmediate();
                            } else {
                                Utils.displayErrorAlert(getActivity(), "Service not available.");
                                hideProgressAndList();
                            }
                        }
                    } else if (!keepListOnFailure("No data available now. Please try later.")) {
                        // A null body gets its own message; as elsewhere a search pops back and a
                        // plain listing hides the list, once no kept list could be restored.
                        if (searchCriteria != null && !(searchCriteria.trim().equals(""))) {
                            Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
                            FragmentManager fragmentManager = getFragmentManager();
                            if (null != fragmentManager) {
                                fragmentManager.popBackStackImmediate();
                            }
                        } else {
                            Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
                            hideProgressAndList();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ListItem click callback
     */
    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
        FragmentTransaction transaction;

        // The pull-to-refresh header occupies position 0
        final int articleIndex = position - 1;

        transaction = null;

        // The index must be below the list size, so a tap on a row past the last article opens
        // nothing.
        if (articleIndex < articleLists.size()) {

            /** Screen tagging */
            tag.sendTagging(getActivity(), "Article Info", "8");

            /** Screen tagging is done using GoogleAnalytics */
            GoogleAnalytics googleAnalytics = new GoogleAnalytics();
            googleAnalytics.triggerGoogleAnalytics("Article Info", getActivity());

            transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right,
                    android.R.anim.fade_out);
            Article article = articleLists.get(articleIndex);

            // The article page gets a two-step breadcrumb: Home, built with the activity, and the
            // listing title, built with the fragment manager.
            SpannableString span1 = new SpannableString(getResources().getString(R.string.app_home));
            SpannableString span2 = new SpannableString(getResources().getString(R.string.guides_articles_text));
            span2.setSpan(new Breadcrumb("ARTICLES_LISTING", getFragmentManager()), 0, span2.length(), 0);
            span1.setSpan(new Breadcrumb("HOME", getActivity()), 0, span1.length(), 0);

            // The escaped header plus article body, the permalink and the breadcrumb are handed to
            // WebviewFragment; article and articleLists.get(articleIndex) are the same item.
            final Fragment fragment = new WebviewFragment(selectedMenu, getFormattedHtml(articleLists.get(articleIndex))
                    , article.post.permalink, true, TextUtils.concat(span1, " > ", span2));
            transaction.replace(R.id.flContainer, fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        }

    }

    private String getFormattedHtml(Article article) {
        StringBuilder htmlFormatter = new StringBuilder();
        StringBuilder template = new StringBuilder();
        // Display width in dp, used as the img width so the photo matches the viewport set to
        // initial-scale=1 in the meta tag; 1080 px at 480 dpi gives 1080 / (480 / 160) = 360.
        int width = convertPixelsToDp(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity());

        // If parsing fails, the raw publishdate string is shown as it came.
        String dateStr = article.post.publishdate;
        SimpleDateFormat formatter;
        Date newDate = null;
        try {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");

            newDate = formatter.parse(article.post.publishdate);
            formatter = new SimpleDateFormat("dd MMMM yyyy"); // 08 January
            // 2015
            dateStr = formatter.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Four layouts from two tests: whether an author is given and whether photo contains
        // img-no-photo-. An author adds a By line and a real photo adds a centred image row; the
        // no-photo layouts close the table with a line break. author and photo must be non-null
        // for these tests.
        if (!article.post.author.isEmpty() && article.post.photo.contains("img-no-photo-")) {
            template.append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1,maximum-scale=1,user-scalable=no\"></head>");
            template.append("<body bgcolor=\"#EBEBEB\"><basefont face=\"helvetica\" size=\"5\" color=\"black\">");
            template.append("<table><tr><td style=\"text-shadow: 0px 1px #ffffff;color:orange;font-family:Helvetica;font-size:18px;font-weight:bold;\">%s</td></tr>");
            template.append("<tr><td style=\"font-family:Helvetica;font-size:12px\">By: %s</td></tr>");
            template.append("<tr><td style=\"font-family:Helvetica;font-size:12px\">%s | %s</td></tr></table><br />");
            // Field values are escaped with htmlEncode before formatting, and the order of the
            // arguments must match the %s slots appended above.
            htmlFormatter.append(String.format(template.toString(), htmlEncode(article.post.title), htmlEncode(article.post.author),
                    htmlEncode(dateStr), htmlEncode(article.post.source)));
        } else if (article.post.author.isEmpty() && article.post.photo.contains("img-no-photo-")) {
            template.append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1,maximum-scale=1,user-scalable=no\"></head>");
            template.append("<body bgcolor=\"#EBEBEB\"><basefont face=\"helvetica\" size=\"5\" color=\"black\">");
            template.append("<table><tr><td style=\"text-shadow: 0px 1px #ffffff;color:orange;font-family:Helvetica;font-size:18px;font-weight:bold;\">%s</td></tr>");
            template.append("<tr><td style=\"font-family:Helvetica;font-size:12px\">%s | %s</td></tr></table><br />");
            htmlFormatter.append(String.format(template.toString(), htmlEncode(article.post.title), htmlEncode(dateStr),
                    htmlEncode(article.post.source)));
        } else if (article.post.author.isEmpty() && !article.post.photo.contains("img-no-photo-")) {
            template.append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1,maximum-scale=1,user-scalable=no\"></head>");
            template.append("<body bgcolor=\"#EBEBEB\"><basefont face=\"helvetica\" size=\"5\" color=\"black\">");
            template.append("<table><tr><td style=\"text-shadow: 0px 1px #ffffff;color:orange;font-family:Helvetica;font-size:18px;font-weight:bold;\">%s</td></tr>");
            template.append("<tr><td style=\"font-family:Helvetica;font-size:12px\">%s | %s</td></tr>");
            // width is joined into the template text rather than passed to format, so the argument
            // list holds only the four escaped values.
            template.append("<tr><td align=\"center\"><img width=\"" + width + "\" src=\"%s\"/></td></tr></table>");
            htmlFormatter.append(String.format(template.toString(), htmlEncode(article.post.title), htmlEncode(dateStr),
                    htmlEncode(article.post.source), htmlEncode(article.post.photo)));
        } else {
            template.append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1,maximum-scale=1,user-scalable=no\"></head>");
            template.append("<body bgcolor=\"#EBEBEB\"><basefont face=\"helvetica\" size=\"5\" color=\"black\">");
            template.append("<table><tr><td style=\"text-shadow: 0px 1px #ffffff;color:orange;font-family:Helvetica;font-size:18px;font-weight:bold;\">%s</td></tr>");
            template.append("<tr><td style=\"font-family:Helvetica;font-size:12px\">By: %s</td></tr>");
            template.append("<tr><td style=\"font-family:Helvetica;font-size:12px\">%s | %s</td></tr>");
            template.append("<tr><td align=\"center\"><img width=\"" + width + "\" src=\"%s\"/></td></tr></table>");

            htmlFormatter.append(String.format(template.toString(), htmlEncode(article.post.title), htmlEncode(article.post.author),
                    htmlEncode(dateStr), htmlEncode(article.post.source), htmlEncode(article.post.photo)));
        }
        // content is appended without escaping, so the article body keeps its own HTML markup.
        htmlFormatter.append(article.post.content);
        htmlFormatter.append("</body></html>");

        // The whole generated page is written to the log at info level under ARTICLES_LOG.
        Log.i("ARTICLES_LOG", htmlFormatter.toString());
        return htmlFormatter.toString();
    }

    private static String htmlEncode(String text) {
        // A null field stays null, and String.format prints a null argument to %s as the text
        // null.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Divides by the density scale densityDpi / 160 and drops the fraction; 720 px at 320 dpi
     * gives 720 / 2 = 360.
     */
    public static int convertPixelsToDp(int px, Context activity) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return (int) dp;
    }

    /**
     * Interface definition for a callback to be invoked when the menu is
     * toggled.
     */
    public interface OnActionListener {
        /**
         * Called on each tap of the menu icon; onAttach makes sure the host activity implements
         * it.
         */
        void onToggle();
    }

}
