package com.selsadex.stcars.fcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the notification settings in a preference file of their own, which is not cleared with
 * the cache preferences at launch.
 */
public class STCarsPreferences {
	private final static String PREF_FILE = "st_cars_fcm_pref";

	private Context context;

	public STCarsPreferences(Context context) {
		this.context = context;
	}

	public void saveNotificationSubscription(boolean subscribed) {
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor editPref = prefs.edit();
				editPref.putBoolean(FCMHelper.SET_NOTIFY, subscribed);
				editPref.commit();
			}
		}
	}
}
