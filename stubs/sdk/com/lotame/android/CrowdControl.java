// Stand-in for Lotame's com.lotame.android.CrowdControl (not served here): keeps the data it is
// given and sends nothing; bcp() logs and clears it.
package com.lotame.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CrowdControl {

	public static final String LOG_TAG = "CrowdControl";

	private static boolean debug;

	private final Context context;
	private final int clientId;
	private final List<String[]> data = new ArrayList<String[]>();
	private boolean sessionStarted;

	public CrowdControl(Context context, int clientId) {
		this.context = context;
		this.clientId = clientId;
	}

	public static void enableDebug(boolean enable) {
		debug = enable;
	}

	public boolean isInitialized() {
		return context != null;
	}

	public synchronized void startSession() {
		sessionStarted = true;
	}

	public synchronized void add(String type, String value) {
		data.add(new String[] { type, value });
	}

	/**
	 * Would send the collected data; here it is only logged (in debug) and cleared.
	 */
	public synchronized void bcp() {
		if (debug) {
			for (String[] pair : data) {
				Log.d(LOG_TAG, "client " + clientId + " " + pair[0] + "=" + pair[1]);
			}
		}
		data.clear();
	}
}
