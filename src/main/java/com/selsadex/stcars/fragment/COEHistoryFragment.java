/*
 * Shows the latest COE results as a list with one row per category and opens a chart of past
 * results when a row is tapped. onCreateView starts the web service call only when no adapter
 * exists yet. The call ends in onResponse, which passes the raw reply to COEResultsParser; onParse
 * receives the parsed CoeList, builds the rows and the chart data. generateCOEGraphValues reverses
 * coeList.coes in place, so it must run only after the rows have read the two newest entries. The
 * fragment's fields survive the back stack, so a returning view reuses coes and the chart strings
 * instead of fetching again.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsadex.stcars.GoogleAnalytics;
import com.selsadex.stcars.R;
import com.selsadex.stcars.adapter.COEListAdapter;
import com.selsadex.stcars.exception.STCarsException;
import com.selsadex.stcars.interfaces.JsonParserCallback;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.parser.COEResultsParser;
import com.selsadex.stcars.util.Breadcrumb;
import com.selsadex.stcars.util.Tagging;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.vo.COE;
import com.selsadex.stcars.vo.CoeList;
import com.selsadex.stcars.webservice.WebServices;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The lint check on fragment constructors is suppressed because of the one-argument constructor;
 * when the system recreates the fragment it uses the no-argument one, which leaves selectedMenu as
 * "".
 */
@SuppressLint("ValidFragment")
public class COEHistoryFragment extends Fragment implements View.OnClickListener, WebServiceCallback, JsonParserCallback, AdapterView.OnItemClickListener {

	private static String TAG = COEHistoryFragment.class.getSimpleName();

	// Request type used for the COE history web service call and its parsing
	private static final byte REQUEST_COE_HISTORY = 27;

	private ListView coeListView;
	private COEListAdapter coeListAdapter;
	private TextView breadcrumbText;
	private ProgressBar carProgressBar;
	
	/**
	 * Rows shown in the list; a ListView position is used directly as an index into this list in
	 * onItemClick.
	 */
	private ArrayList<COE> coes;
	/**
	 * Last parsed response; generateCOEGraphValues reverses its coes list in place, so after that
	 * call index 0 is the oldest entry, not the newest.
	 */
	private CoeList coeList;
	/**
	 * Per-category chart data built by generateCOEGraphValues, each a JavaScript array literal
	 * that WebviewFragment receives as text.
	 */
	private StringBuilder catACOEGraphValues;
	private StringBuilder catBCOEGraphValues;
	private StringBuilder catCCOEGraphValues;
	private StringBuilder catDCOEGraphValues;
	private StringBuilder catECOEGraphValues;
	
	/**
	 * callWebservice only checks this for null, so both constructors let the request go out.
	 */
	private String selectedMenu = "";
	private ImageView menuImageView;
	
	private OnActionListener actionListener;
	private Tagging tag;
	/**
	 * Built once per view so that onClick can start the same targeted share.
	 */
	private Intent fbShareIntent;
	
    public COEHistoryFragment() {

    }
    
    /**
     * Stores the menu key; the value is not saved in a Bundle.
     */
    public COEHistoryFragment(String selectedMenu) {
    	this.selectedMenu = selectedMenu;
    }
    
    /**
     * The host activity must implement OnActionListener; otherwise the cast fails and is rethrown
     * with the activity named in the message.
     */
    @Override
	public void onAttach(Activity activity) {
    	super.onAttach(activity);

    	try {
    		actionListener = (OnActionListener) activity;
    	} catch (ClassCastException ex) {
    		throw new ClassCastException(activity.toString() + " must implement mMenuSelectedCallback ");
    	}
    }

    /**
     * Callback to the host activity, fired when the menu image is tapped.
     */
    public interface OnActionListener {

    	public void onToggle();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	tag = new Tagging(getActivity());
    	View view = inflater.inflate(R.layout.fragment_coe_history, container, false);

		boolean found = false;
		Button shareButton = view.findViewById(R.id.shareButton);

		// A plain-text send intent carrying the results page link; it is used only if an app
		// matching the package prefix below can handle it.
		fbShareIntent = new Intent(android.content.Intent.ACTION_SEND);
		fbShareIntent.setType("text/plain");
		fbShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://www.autolisting.example/coe-results");

		List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(fbShareIntent, 0);

		// Takes the first resolved activity whose package name starts with the checked prefix;
		// setPackage then targets that app directly, so startActivity opens it without a chooser.
		for (final ResolveInfo info : resInfo) {

			if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
				fbShareIntent.setPackage(info.activityInfo.packageName);
				found = true;
				break;
			}
		}

		if (found) {

			shareButton.setVisibility(View.VISIBLE);
			shareButton.setOnClickListener(this);
		} else {
			// INVISIBLE rather than GONE keeps the button's layout space, so the header does not
			// shift.
			shareButton.setVisibility(View.INVISIBLE);
		}
		
		breadcrumbText = view.findViewById(R.id.breadcrumbTitle);

		// Makes "Home" a clickable span; LinkMovementMethod is required for the span to receive
		// taps.
		SpannableString homeStr = new SpannableString("Home");
		homeStr.setSpan(new Breadcrumb("HOME", getActivity()), 0, homeStr.length(), 0);

		breadcrumbText.setMovementMethod(LinkMovementMethod.getInstance());
		breadcrumbText.setText(TextUtils.concat(homeStr, " > ",  getResources().getString(R.string.coe_results)), TextView.BufferType.SPANNABLE);
		
		menuImageView = view.findViewById(R.id.imgMenu);
		menuImageView.setVisibility(View.VISIBLE);
		menuImageView.setOnClickListener(this);
		
		coeListView = view.findViewById(R.id.car_list);
		coeListView.setOnItemClickListener(this);
		
		carProgressBar = view.findViewById(R.id.loadingProgressBar);
		
		// A null adapter means no results have loaded yet in this instance, so the fragment
		// fetches and sends tracking; otherwise, when returning from the back stack, it rebuilds
		// the adapter from the retained coes without a network call.
		if (coeListAdapter == null) {

			showProgressBar();
			callWebservice();
			
			//tagging
			tag.sendTagging(container.getContext(), "COE", "2");
			tag.sendAllTagging(container.getContext(), "COE");
			
			//Google Analytics
			GoogleAnalytics gAnalytics = new GoogleAnalytics();
			gAnalytics.triggerGoogleAnalytics("COE", getActivity());
		} else {
		
			coeListAdapter = new COEListAdapter(getActivity(), coes);
			coeListView.setAdapter(coeListAdapter);
			showListView();
		}

		//show ad
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout adsLayout = view.findViewById(R.id.adsLayout);

		// Adds a banner ad under the content on every view creation, whether the data was fetched
		// or reused.
		PublisherAdView mPublisherAdView = new PublisherAdView(getActivity());
		mPublisherAdView.setBackgroundColor(Color.BLACK);
		
		PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
		mPublisherAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mPublisherAdView.setAdSizes(AdSize.BANNER);
		mPublisherAdView.setPadding(0, 5, 0, 5);
		mPublisherAdView.loadAd(publisherAdRequest);

		adsLayout.addView(mPublisherAdView, adViewLayoutParams);

		return view;
    }

    /**
     * Starts the request; the reply arrives later in onResponse with REQUEST_COE_HISTORY as its
     * type.
     */
    private void callWebservice() {
    	
    	if (selectedMenu != null) {
    		WebServices.geLatestCOE(REQUEST_COE_HISTORY, this);
    	}
    }
    
	@Override
	public void onClick(View v) {
		
		// The menu image asks the host to toggle its menu, and the share button starts the intent
		// prepared in onCreateView; the listener is set only when that target was found.
		switch (v.getId()) {
		case R.id.imgMenu:
			actionListener.onToggle();	
			break;	
			
		case R.id.shareButton:
			
			startActivity(fbShareIntent);
			break;	
		}
	}
	
	/**
	 * Runs when COEResultsParser finishes. It builds the rows only on the first successful load
	 * (adapter still null), then shows the list and rebuilds the chart strings; failures show an
	 * alert and hide both the list and the spinner.
	 */
	@Override
	public void onParse(byte requestType, Object object, String message) {

		// The reply can arrive after the fragment is detached, when getActivity() and the views
		// cannot be used.
		if (!isAdded()) {
	    	return;
	    }
		
		if (REQUEST_COE_HISTORY == requestType) {
			if (object != null)  {
				coeList = (CoeList) object;
				
				// The parsed status field must equal "success"; any other value, including null,
				// leads to "Service not available.".
				if ("success".equals(coeList.st701)) {
					
					if (coeList.coes != null && coeList.coes.size() > 0 ) {
						
						// Rows are built only once; a later response skips this and only refreshes
						// the chart strings.
						if (coeListAdapter == null) {
							coes = new ArrayList<COE>();
							
							// Rows need more than two results. With fewer, no adapter is set, yet
							// showListView still hides the spinner and shows an empty list.
							if (coeList.coes.size() > 2) {
								
								for (int i = 1 ; i < 6 ; i++) {
									
									COE coe = new COE();

									// When i reaches 4 it jumps to 5, so the loop runs four times
									// and the list gets CAT A, CAT B, CAT C and CAT E rows in that
									// order.
									if (4 == i) {
										i = 5;
									}
									
									switch (i) {
									
									case 1: //Cat A
										coe.category = "CAT A";
										coe.price = coeList.coes.get(0).catA;
										
										// Change since the previous result, as a magnitude. For
										// example, latest 45000 and previous 47500 give -2500,
										// turned into 2500. A non-numeric value throws
										// NumberFormatException out of onParse.
										int result1 = Integer.valueOf(coeList.coes.get(0).catA) - Integer.valueOf(coeList.coes.get(1).catA);
										if (result1 < 0)
											result1 = result1 * -1;
										
										// The arrow string from the response, not the sign of the
										// difference, decides which field gets the amount. With
										// "up", priceUp becomes "2,500"; with any other value than
										// "up" or "down", neither field is set.
										if (coeList.coes.get(0).arrow.aArrow.equals("up"))
											coe.priceUp = String.valueOf(new StringBuilder(String.format("%,d", result1)).toString().replace(' ', ','));
										else if (coeList.coes.get(0).arrow.aArrow.equals("down"))
											coe.priceDown = String.valueOf(new StringBuilder(String.format("%,d", result1)).toString().replace(' ', ','));

										break;
									case 2: //Cat B
										coe.category = "CAT B";
										coe.price = coeList.coes.get(0).catB;
										
										int result2 = Integer.valueOf(coeList.coes.get(0).catB) - Integer.valueOf(coeList.coes.get(1).catB);
										if (result2 < 0)
											result2 = result2 * -1;
										
										if (coeList.coes.get(0).arrow.bArrow.equals("up"))
											coe.priceUp = String.valueOf(new StringBuilder(String.format("%,d", result2)).toString().replace(' ', ','));
										else if (coeList.coes.get(0).arrow.bArrow.equals("down")) 
											coe.priceDown = String.valueOf(new StringBuilder(String.format("%,d", result2)).toString().replace(' ', ','));
										
										break;
									case 3: //Cat C
										coe.category = "CAT C";
										coe.price = coeList.coes.get(0).catC;
										
										int result3 = Integer.valueOf(coeList.coes.get(0).catC) - Integer.valueOf(coeList.coes.get(1).catC);
										if (result3 < 0)
											result3 = result3 * -1;
										
										if (coeList.coes.get(0).arrow.cArrow.equals("up"))
											coe.priceUp = String.valueOf(new StringBuilder(String.format("%,d", result3)).toString().replace(' ', ','));
										else if (coeList.coes.get(0).arrow.cArrow.equals("down"))
											coe.priceDown = String.valueOf(new StringBuilder(String.format("%,d", result3)).toString().replace(' ', ','));

										break;
									case 4: //Cat D
										coe.category = "CAT D";
										coe.price = coeList.coes.get(0).catD;

										int result4 = Integer.valueOf(coeList.coes.get(0).catD) - Integer.valueOf(coeList.coes.get(1).catD);
										if (result4 < 0)
											result4 = result4 * -1;
										
										if (coeList.coes.get(0).arrow.dArrow.equals("up"))
											coe.priceUp = String.valueOf(new StringBuilder(String.format("%,d", result4)).toString().replace(' ', ','));
										else if (coeList.coes.get(0).arrow.dArrow.equals("down"))
											coe.priceDown = String.valueOf(new StringBuilder(String.format("%,d", result4)).toString().replace(' ', ','));

										break;
									case 5: //Cat E
										coe.category = "CAT E";
										coe.price = coeList.coes.get(0).catE;
										
										int result5 = Integer.valueOf(coeList.coes.get(0).catE) - Integer.valueOf(coeList.coes.get(1).catE);
										if (result5 < 0)
											result5 = result5 * -1;
										
										if (coeList.coes.get(0).arrow.eArrow.equals("up"))
											coe.priceUp = String.valueOf(new StringBuilder(String.format("%,d", result5)).toString().replace(' ', ','));
										else if (coeList.coes.get(0).arrow.eArrow.equals("down"))
											coe.priceDown = String.valueOf(new StringBuilder(String.format("%,d", result5)).toString().replace(' ', ','));

										break;
									}
									// Groups the latest price with the default locale and turns
									// spaces into commas, e.g. 45000 becomes "45,000". This runs
									// after the switch, so every category's price has already been
									// set.
									coe.price = String.valueOf(new StringBuilder(String.format("%,d", Integer.valueOf(coe.price))).toString().replace(' ', ','));
									
									//Adding today cat values
									coes.add(coe);
								}
								
								coeListAdapter = new COEListAdapter(getActivity(), coes);
								coeListView.setAdapter(coeListAdapter);
							}
						}
						
						// Rows are built before this call because generateCOEGraphValues reverses
						// coeList.coes, and after that get(0) and get(1) would no longer be the
						// two newest results.
						showListView();
						generateCOEGraphValues();
						
					} else {

						// An empty result only raises an alert on the first load; if rows are
						// already shown, they stay on screen.
						if (coeListAdapter == null) {

							Utils.displayErrorAlert(getActivity(), "No result found.");
							hideProgressAndList();

						}
					}

				} else {
					Utils.displayErrorAlert(getActivity(), "Service not available.");
					hideProgressAndList();
				}
				
			} else {
				
				// A null parse result means "No result found." on the first load; once rows exist,
				// only an alert appears and the list stays visible.
				if (coeListAdapter == null) {
					Utils.displayErrorAlert(getActivity(), "No result found.");
					hideProgressAndList();
				} else {
					Utils.displayErrorAlert(getActivity(), "Service not available.");
				}
			}
		} 
	}
	
	private void showListView() {
		
		coeListView.setOnItemClickListener(this);
		coeListView.setVisibility(View.VISIBLE);
		carProgressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Builds one array string per category from every result, oldest first. Each entry has the
	 * form ["date",createCustomHTMLContent("comments",value),value]; for example, two results give
	 * [[...],[...]]. The strings are replaced on every call.
	 */
	private void generateCOEGraphValues() {
		
		if (coeList != null) {
			if (coeList.coes !=  null && coeList.coes.size() > 0) {
				
				catACOEGraphValues = new StringBuilder();
				catBCOEGraphValues = new StringBuilder();
				catCCOEGraphValues = new StringBuilder();
				catDCOEGraphValues = new StringBuilder();
				catECOEGraphValues = new StringBuilder();
				
				catACOEGraphValues.append("[");
				catBCOEGraphValues.append("[");
				catCCOEGraphValues.append("[");
				catDCOEGraphValues.append("[");
				catECOEGraphValues.append("[");
				
				// The reversal is in place, so oldest-to-newest order is what the chart receives
				// and what coeList keeps afterwards.
				Collections.reverse(coeList.coes);
				
				for (CoeList.Coe coe : coeList.coes) {

					// A bidDate in dd-MMM-yy form is rewritten in place as "MMM yy". If parsing
					// fails, the text stays as it was received and the loop continues.
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy");
					try {
						Date bidDate = sdf.parse(coe.bidDate);
						SimpleDateFormat monthYear = new SimpleDateFormat("MMM yy");
						coe.bidDate = monthYear.format(bidDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// A length above 1 means at least one entry follows the opening "[", so a
					// separating comma is needed before the next entry.
					if (catACOEGraphValues.length() > 1)
						catACOEGraphValues.append(",");
					if (catBCOEGraphValues.length() > 1)
						catBCOEGraphValues.append(",");
					if (catCCOEGraphValues.length() > 1)
						catCCOEGraphValues.append(",");
					if (catDCOEGraphValues.length() > 1)
						catDCOEGraphValues.append(",");
					if (catECOEGraphValues.length() > 1)
						catECOEGraphValues.append(",");
					
					// The date and comments are escaped once and shared by all five strings,
					// because they sit inside double-quoted JavaScript literals.
					String bidDate = jsString(coe.bidDate);
					String comments = jsString(coe.comments);
					
					// The value appears twice: once as an argument to the page's
					// createCustomHTMLContent function and once as a bare number.
					catACOEGraphValues.append("[\"");
					catACOEGraphValues.append(bidDate);
					catACOEGraphValues.append("\",createCustomHTMLContent(\"");
					catACOEGraphValues.append(comments);
					catACOEGraphValues.append("\",");
					catACOEGraphValues.append(jsNumber(coe.catA));
					catACOEGraphValues.append("),");
					catACOEGraphValues.append(jsNumber(coe.catA));
					catACOEGraphValues.append("]");
					
					catBCOEGraphValues.append("[\"");
					catBCOEGraphValues.append(bidDate);
					catBCOEGraphValues.append("\",createCustomHTMLContent(\"");
					catBCOEGraphValues.append(comments);
					catBCOEGraphValues.append("\",");
					catBCOEGraphValues.append(jsNumber(coe.catB));
					catBCOEGraphValues.append("),");
					catBCOEGraphValues.append(jsNumber(coe.catB));
					catBCOEGraphValues.append("]");
					
					catCCOEGraphValues.append("[\"");
					catCCOEGraphValues.append(bidDate);
					catCCOEGraphValues.append("\",createCustomHTMLContent(\"");
					catCCOEGraphValues.append(comments);
					catCCOEGraphValues.append("\",");
					catCCOEGraphValues.append(jsNumber(coe.catC));
					catCCOEGraphValues.append("),");
					catCCOEGraphValues.append(jsNumber(coe.catC));
					catCCOEGraphValues.append("]");
					
					catDCOEGraphValues.append("[\"");
					catDCOEGraphValues.append(bidDate);
					catDCOEGraphValues.append("\",createCustomHTMLContent(\"");
					catDCOEGraphValues.append(comments);
					catDCOEGraphValues.append("\",");
					catDCOEGraphValues.append(jsNumber(coe.catD));
					catDCOEGraphValues.append("),");
					catDCOEGraphValues.append(jsNumber(coe.catD));
					catDCOEGraphValues.append("]");
					
					catECOEGraphValues.append("[\"");
					catECOEGraphValues.append(bidDate);
					catECOEGraphValues.append("\",createCustomHTMLContent(\"");
					catECOEGraphValues.append(comments);
					catECOEGraphValues.append("\",");
					catECOEGraphValues.append(jsNumber(coe.catE));
					catECOEGraphValues.append("),");
					catECOEGraphValues.append(jsNumber(coe.catE));
					catECOEGraphValues.append("]");
				}
				
				catACOEGraphValues.append("]");
				catBCOEGraphValues.append("]");
				catCCOEGraphValues.append("]");
				catDCOEGraphValues.append("]");
				catECOEGraphValues.append("]");
			}
		}
	}
	
	private static String jsString(String value) {
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '/'
					|| c == '&' || c == '%' || c == '\u2028' || c == '\u2029') {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * Normalises a price to a numeric literal, e.g. " 45000 " becomes 45000. Null or non-numeric
	 * input yields the JavaScript literal null, so the array stays well formed.
	 */
	private static String jsNumber(String value) {
		try {
			return new BigDecimal(value.trim()).toString();
		} catch (NumberFormatException e) {
			return "null";
		} catch (NullPointerException e) {
			return "null";
		}
	}
	
	/**
	 * Shown while a request is running; the list is hidden so old or empty rows are not visible.
	 */
	private void showProgressBar() {
		
		coeListView.setVisibility(View.GONE);
		carProgressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Used on failure paths; it leaves the screen with neither the list nor the spinner.
	 */
	private void hideProgressAndList() {
		
		coeListView.setVisibility(View.GONE);
		carProgressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Handles the raw reply. A body starting with a fail-status JSON prefix is rejected before
	 * parsing; any other body goes to COEResultsParser, which reports back through onParse.
	 */
	@Override
	public void onResponse(String message, byte requestType, STCarsException error) {
		
		if (!isAdded()) {
	    	return;
	    }
		
		if (REQUEST_COE_HISTORY == requestType) {
			if (message != null)  {

				// A plain prefix test on the body; a fail reply written with other key order or
				// spacing falls through to the parser.
				if (message.startsWith("{\"status\":\"fail\",")) {
					
					Utils.displayErrorAlert(getActivity(), "Service not available.");
					hideProgressAndList();
				} else {
					// This fragment is passed as the parser's callback, which is how onParse
					// receives the parsed CoeList.
					COEResultsParser parser = new COEResultsParser(message, requestType, this);
					parser.execute();
				}
			} else {
				// A null message means no body came back; the error object is not examined.
				Utils.displayErrorAlert(getActivity(), "No data available now. Please try later.");
				hideProgressAndList();
			}
		}
	}

	/**
	 * Opens the chart for the tapped category in a WebviewFragment. The chart is loaded from a
	 * bundled HTML page with that category's array string and a breadcrumb back to this list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		//tagging
		tag.sendTagging(getActivity(), "COE Graph", "2");
		tag.sendAllTagging(getActivity(), "COE Graph");
		
		//Google Analytics
		GoogleAnalytics gAnalytics = new GoogleAnalytics();
		gAnalytics.triggerGoogleAnalytics("COE Graph", getActivity());
		
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_left, android.R.anim.fade_out, R.anim.slide_right, android.R.anim.fade_out);
		
		String graphValues = null;
		// The row's category text selects the matching chart string. A category outside these five
		// would leave graphValues null.
		if (coes.get(position).category.equals("CAT A"))
			graphValues = catACOEGraphValues.toString();
		else if (coes.get(position).category.equals("CAT B"))
			graphValues = catBCOEGraphValues.toString();
		else if (coes.get(position).category.equals("CAT C"))
			graphValues = catCCOEGraphValues.toString();
		else if (coes.get(position).category.equals("CAT D"))
			graphValues = catDCOEGraphValues.toString();
		else if (coes.get(position).category.equals("CAT E"))
			graphValues = catECOEGraphValues.toString();

		SpannableString  coeListingStr = new SpannableString(getResources().getString(R.string.coe_results));
		coeListingStr.setSpan(new Breadcrumb("COE_LISTING", getFragmentManager(), getActivity()), 0, coeListingStr.length(), 0);
		
		// The breadcrumb joins a clickable link back to this listing with the category and the
		// history title.
		WebviewFragment coeGraphFragment = new WebviewFragment(getString(R.string.coe_history), "file:///android_asset/Coe/coe_graph.html", coes.get(position).category, graphValues, TextUtils.concat(coeListingStr, " > ", coes.get(position).category, " ", getResources().getString(R.string.coe_history)));
		fragmentTransaction.replace(R.id.flContainer, coeGraphFragment);
		// Adding to the back stack lets Back return to this fragment, whose retained adapter makes
		// onCreateView skip the fetch.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
}
