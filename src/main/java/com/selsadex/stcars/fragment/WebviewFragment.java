/*
 * Shows a web page, an HTML string or a local chart page inside a fragment, with a breadcrumb
 * line, a menu button reported to the hosting activity, an optional Facebook share button and, for
 * two page titles, a banner ad. The constructor used decides the mode: when uri is set it is a URL
 * or, with isData, inline HTML; otherwise fileName, category and graphValues drive the chart page.
 * onCreateView builds the share intent and all views and starts the load. MyWebViewClient then
 * shows a progress dialog while pages load and, in chart mode, calls drawChart1 with graphValues
 * once the page finishes. onAttach binds the listener that menu taps rely on.
 */
package com.selsadex.stcars.fragment;

import java.util.List;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsadex.stcars.R;

/**
 * WebView Fragment
 */
@SuppressLint({"SetJavaScriptEnabled", "ValidFragment"})
public class WebviewFragment extends Fragment implements OnClickListener {
	private String title;
	private String fileName;
	// Inserted raw into a javascript: URL after the chart page loads, so it must be valid script
	// argument text.
	private String graphValues;
	private String category;
	// Either a URL to load or, when isData is true, the HTML markup itself; null selects chart
	// mode, both here and in MyWebViewClient.
	private String uri;
	private WebView webView;
	private TextView categoryName;
	private TextView breadcrumbTextView;
	// Created in onCreateView and shown or dismissed by MyWebViewClient at each page start and
	// finish.
	private ProgressDialog pgd;
	// Built in onCreateView and started by onClick on the share button; its package is pinned to
	// the Facebook app when that app is found.
	private Intent fbShareIntent;
	private String realurl;

	private OnActionListener actionListener;
	private ImageView menuImageView, searchImageView;
	private CharSequence clickableBreadcrumb;
	private boolean isData = false;

	/**
	 * Default Constructor
	 */
	public WebviewFragment() {
		// Leaves title null, while onCreateView calls equalsIgnoreCase on title and so requires it
		// to be non-null.
		super();
	}

	/**
	 * Parametrized Constructor
	 * 
	 * 
	 * @param title
	 *            - Page title
	 * @param uri
	 *            - Page Url
	 */
	public WebviewFragment(String title, String uri) {
		this.title = title;
		this.uri = uri;
	}

	/**
	 * Parametrized Constructor
	 * 
	 * 
	 * @param title
	 *            - Page title
	 * @param uri
	 *            - Page Url
	 */
	public WebviewFragment(String title, String uri, String realurl,
			boolean isData, CharSequence clickableBreadcrumb) {
		this.uri = uri;
		this.realurl = realurl;
		this.title = title;
		this.isData = isData;
		this.clickableBreadcrumb = clickableBreadcrumb;
	}

	/**
	 * Parametrized Constructor
	 * 
	 * 
	 * @param title
	 *            - Page title
	 * @param fileName
	 *            - Page file to load
	 */
	public WebviewFragment(String title, String fileName, String category,
			String graphValues, CharSequence clickableBreadcrumb) {
		this.title = title;
		this.category = category;
		// fileName goes straight to loadUrl, so it must be a loadable URL; fileName, category and
		// graphValues must all be non-null for anything to load.
		this.fileName = fileName;
		this.graphValues = graphValues;
		this.clickableBreadcrumb = clickableBreadcrumb;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast makes a host that does not implement the listener fail at attach time
			// instead of at the first menu tap.
			actionListener = (OnActionListener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement mMenuSelectedCallback");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgMenu:
			actionListener.onToggle();
			break;
		case R.id.shareButton:
			startActivity(fbShareIntent);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Boolean facebookAppFound = false;
		View v = inflater.inflate(R.layout.fragment_web_view, container, false);

		Button fbButton = v.findViewById(R.id.shareButton);


		
		fbShareIntent = new Intent(Intent.ACTION_SEND);
		fbShareIntent.setType("text/plain");
		
		  // Only the Guides & Articles page, matched ignoring case, shares realurl and gets a
		  // search icon.
		  if(title.equalsIgnoreCase("Guides & Articles")){
			  fbShareIntent.putExtra(Intent.EXTRA_TEXT, realurl);
			  searchImageView=v.findViewById(R.id.search_image);
			  searchImageView.setVisibility(View.VISIBLE);
			  searchImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Replaces the content of flContainer with the article search and adds it
						// to the back stack, so Back returns to this page.
						FragmentTransaction transaction = getFragmentManager()
								.beginTransaction();
						transaction.setCustomAnimations(R.anim.slide_left,
								android.R.anim.fade_out, R.anim.slide_right,
								android.R.anim.fade_out);

					    	transaction.replace(R.id.flContainer,
					    		new ArticleSearchFragment());
					    	transaction.addToBackStack(null);
						
						
						transaction.commit();

					}
				});
			  
		  } else {
				fbShareIntent.putExtra(Intent.EXTRA_TEXT, "http://www.carsite.example/coe-results");

		  }
		
		
		

		// Share only through the Facebook app when it is installed
		PackageManager pm = getActivity().getPackageManager();
		// Asks which activities accept the share; the first whose package starts with the Facebook
		// app's name pins the intent to it, so sharing goes straight to that app.
		List<ResolveInfo> activityList = pm.queryIntentActivities(
				fbShareIntent, 0);
		for (int i = 0; i < activityList.size(); i++) {
			ResolveInfo app = activityList.get(i);
			if (app.activityInfo.packageName.toLowerCase().startsWith(
					"com.facebook.katana")) {
				fbShareIntent.setPackage(app.activityInfo.packageName);
				facebookAppFound = true;
				break;
			}
		}

		if (facebookAppFound) {
			fbButton.setVisibility(View.VISIBLE);
			fbButton.setOnClickListener(this);
		} else {
			// INVISIBLE keeps the button's layout space, unlike GONE.
			fbButton.setVisibility(View.INVISIBLE);
		}

		categoryName = v.findViewById(R.id.categoryName);
		webView = v.findViewById(R.id.webView);
		breadcrumbTextView = v.findViewById(R.id.breadcrumbTitle);

		pgd = new ProgressDialog(getActivity());
		pgd.setMessage("Loading...");
		pgd.setCancelable(false);
		pgd.setCanceledOnTouchOutside(false);

		// LinkMovementMethod is what makes the clickable spans in the breadcrumb respond to taps.
		breadcrumbTextView.setMovementMethod(LinkMovementMethod.getInstance());
		breadcrumbTextView.setText(clickableBreadcrumb,
				TextView.BufferType.SPANNABLE);

		menuImageView = v.findViewById(R.id.imgMenu);
		menuImageView.setVisibility(View.VISIBLE);
		menuImageView.setOnClickListener(this);
		
		RelativeLayout adLayout = null;
	    final PublisherAdView mAdView;
	    
	    
		// The ad is added only for these two titles, matched ignoring case.
		if (title.equalsIgnoreCase("Guides & Articles")||title.equalsIgnoreCase("COE History")) {
			adLayout = v
					.findViewById(R.id.adsLayout);
			mAdView = new PublisherAdView(getActivity());
			mAdView.setBackgroundColor(Color.BLACK);	  
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
			.build();
			// This check is case-sensitive, so a COE History title in other letter case takes the
			// other branch.
			if(title.equals("COE History")){
				mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			}else {
				mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			}
			mAdView.setAdSizes(AdSize.BANNER);
			mAdView.setPadding(0, 5, 0, 5);
			mAdView.loadAd(adRequest);
			FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			adLayout.addView(mAdView, adsParams);
			
		} 

		// JavaScript must stay enabled for the drawChart1 call made after the chart page loads.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
	
		// Overview mode with a wide viewport scales the page to fit the screen width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.clearCache(true);

		if (uri != null) {
			if (!isData) {
				webView.loadUrl(uri);
			} else {
				// The markup in uri is loaded directly as UTF-8 HTML, with empty base and history
				// URLs.
				webView.loadDataWithBaseURL("", uri, "text/html", "UTF-8", "");
			}
		} else {
			// With neither uri nor all three chart values, nothing is loaded and the web view
			// stays blank.
			if (fileName != null && category != null && graphValues != null) {
				webView.loadUrl(fileName);
				categoryName.setVisibility(View.VISIBLE);
				categoryName.setText(category);
			}
		}
		return v;
	}

	/**
	 * Web view client class
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Runs on every page start, including links followed inside the view, so the dialog
			// appears on each navigation.
			pgd.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (pgd != null && pgd.isShowing()) {
				pgd.dismiss();
			}

			// Local chart page: draw the graph once it has loaded
			if (uri == null) {
				// For example, graphValues "[3,5,8]" yields the script call drawChart1([3,5,8]) on
				// the loaded chart page.
				view.loadUrl("javascript:drawChart1(" + graphValues + ")");

			}

		}

	}

	/**
	 * Call back listener
	 */
	public interface OnActionListener {
		/**
		 * Called by onClick when the menu image is tapped.
		 */
		public void onToggle();
	}

}
