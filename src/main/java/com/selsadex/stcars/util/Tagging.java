/*
 * Sends page-view tags to the Lotame CrowdControl service. It creates a client, starts a session,
 * adds an "int" value naming the page, and sends that value off the main thread. sendAllTagging
 * runs these steps in that order. Only one send task runs at a time, and a send requested while
 * one is pending is dropped.
 */
package com.selsadex.stcars.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lotame.android.CrowdControl;

public class Tagging {

	private static String SUBDOMAIN = "YOUR_SUBDOMAIN";
	private static String SITEID = "YOUR_SITE_ID";

	private static String SUBSITE;
	// CrowdControl client id
	private int CLIENT_ID = 0;
	/**
	 * While this is true, CrowdControl debug output is switched on each time the client is
	 * rebuilt.
	 */
	private boolean debugMode = true;

	private CrowdControl ccHttp = null;
	private SendDataTask sendTask = null;
	private Context cxt = null;

	/**
	 * Leaves ccHttp null, so the other methods need the Context constructor.
	 */
	public Tagging() {
	}

	public Tagging(Context cxt) {
		this.cxt = cxt;
		ccHttp = new CrowdControl(cxt, CLIENT_ID);
	}

	private void initializeCCTagging() {
		if (debugMode)
			CrowdControl.enableDebug(true);
		ccHttp = new CrowdControl(cxt, CLIENT_ID);
	}

	public void addCCData(String data) {
		// If the client is not initialized, a new one is built and a session is started before the
		// data is added.
		if (!ccHttp.isInitialized()){
			initializeCCTagging();
			startCCSession();
		}
		ccHttp.add("int", data);
	}

	public void startCCSession() {
		if (!ccHttp.isInitialized()){
			initializeCCTagging();
		}		
		ccHttp.startSession();
	}

	public void sendCCData() {
		// Create Async Task to send data
		if (sendTask != null) {
			return;
		}
		sendTask = new SendDataTask();
		sendTask.execute((Void) null);
	}

	public class SendDataTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Errors are logged and swallowed, and true is returned either way.
				ccHttp.bcp();
				Log.d(CrowdControl.LOG_TAG, "Sending finished");
			} catch (Exception e) {
				Log.e(CrowdControl.LOG_TAG, "Send Failed", e);
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			Log.d(CrowdControl.LOG_TAG, "postExecute");
			sendTask = null;
			Log.d(CrowdControl.LOG_TAG, "postExecute done");

		}

		@Override
		protected void onCancelled() {
			sendTask = null;
		}
	}
	
	public 	void sendTagging(Context context, String pageName){
	}
	
	public 	void sendTagging(Context context, String pageName, String label){
	}
	
	/**
	 * Replaces the stored context, but an already-built client keeps its own context unless it is
	 * rebuilt.
	 */
	public void sendAllTagging(Context cxt, String pageName) {
		this.cxt = cxt;
		sendTagging(cxt, pageName);
		startCCSession();
		addCCData("BT android STCars:"+pageName);
		sendCCData();
	}
	
	public void sendSearchTagging(Context context, String category, String newUsed, String priceRangeMin, String priceRangeMax) {
	}
}
