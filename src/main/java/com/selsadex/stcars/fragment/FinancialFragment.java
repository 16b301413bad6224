/*
 * Draws a price and COE history chart inside a WebView for a list of PriceHistory entries.
 * onCreateView enables JavaScript and loads a bundled HTML page. When that page finishes loading,
 * the WebViewClient calls the page's drawChart function with a JavaScript array literal built by
 * getGraphArrayRecords. If no list was supplied, the WebView is hidden instead.
 */
package com.selsadex.stcars.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsadex.stcars.R;
import com.selsadex.stcars.logger.Logger;
import com.selsadex.stcars.vo.PriceHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("ValidFragment")
public class FinancialFragment extends Fragment {

    private WebView wvGraph;

	/**
	 * Supplied only through the argument constructor. null means no chart is drawn.
	 */
	private ArrayList<PriceHistory> priceHistory;

   
    public FinancialFragment(){}
	
	
/**
 * Keeps the caller's list itself. getGraphArrayRecords later rewrites the bidDate of these same
 * entries.
 */
public FinancialFragment(ArrayList<PriceHistory> priceHistory ) {
		super();
		this.priceHistory = priceHistory;
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		
       
		View rootView = inflater.inflate(R.layout.fragment_financial, container, false);



        wvGraph = rootView.findViewById(R.id.wvGraph);
        
        
		WebSettings webSettings = wvGraph.getSettings();
		// JavaScript must be on, or the javascript: URL built in onPageFinished would not run
		// drawChart.
		webSettings.setJavaScriptEnabled(true);
		wvGraph.setWebChromeClient(new WebChromeClient());
		wvGraph.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The array text is built even when priceHistory is null; in that case it is empty
				// and is never loaded.
				StringBuilder jsCall = new StringBuilder();
				jsCall.append("javascript:drawChart(");
				jsCall.append(getGraphArrayRecords());
				jsCall.append(")");
				if(priceHistory!=null)
				{
					wvGraph.loadUrl(jsCall.toString());
				}
				else
				{
					wvGraph.setVisibility(View.GONE);
				}
				
			}
			
			@Override
	        public void onReceivedError(WebView view, int errorCode, 
	                String description, String failingUrl) {
				
	        }
		});
		
		// Loading the asset page is what triggers onPageFinished, so the chart is drawn only after
		// this page has loaded.
		wvGraph.loadUrl("file:///android_asset/Coe/financial.html");
							
		return rootView;
	}
	
	public void loadValues()
	{
		for(PriceHistory p:priceHistory)
		{
			Logger.showLog("date:"+p.bidDate);
			Logger.showLog("coe:"+p.coe);
		}
	}
	
	/**
	 * Output starts with a header row, then one row per entry as ["<date>",price,coe], with price
	 * and coe appended unquoted. An empty list gives just the header row wrapped in brackets, and
	 * a null list gives an empty string.
	 */
	public String getGraphArrayRecords() {

		StringBuilder jsonArrayRecords = new StringBuilder();
		if (priceHistory != null) {
			jsonArrayRecords.append("[[\"Period\",\"Price\",\"COE\"]");

			for (PriceHistory entry : priceHistory) {
				// Parsing and formatting use the default locale, so the month abbreviations must
				// match it.
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy");
				Date date;
				try {
					// Converts a dd-MMM-yy string into yyyy MMM and stores the result back into
					// the entry. If parsing fails, the stack trace is printed and the stored
					// string is used unchanged.
					date = formatter.parse(entry.bidDate);
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMM");
			        entry.bidDate= dateFormat.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				jsonArrayRecords.append(",[\"").append(entry.bidDate).append("\",")
						.append(entry.price).append(",").append(entry.coe).append("]");
			}
			jsonArrayRecords.append("]");
		}
		return jsonArrayRecords.toString();
	}

}
