// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (not served
// here): logged events go to android.util.Log only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	public static final class Event {
		public static final String SELECT_CONTENT = "select_content";
	}

	public static final class Param {
		public static final String ITEM_ID = "item_id";
		public static final String ITEM_NAME = "item_name";
		public static final String CONTENT_TYPE = "content_type";
	}

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	/**
	 * Names and parameters go unchecked here, unlike Firebase Analytics, which drops events with
	 * invalid names.
	 */
	public void logEvent(String name, Bundle params) {
		StringBuilder sb = new StringBuilder("logEvent ").append(name);
		if (params != null) {
			for (String key : params.keySet()) {
				sb.append(' ').append(key).append('=').append(params.get(key));
			}
		}
		Log.i(TAG, sb.toString());
	}
}
