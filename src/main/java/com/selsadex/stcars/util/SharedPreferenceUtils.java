/*
 * Static helpers over two private preference files. One is a cache file that can be wiped as a
 * whole; the other is a permanent file that holds the last sync time and whether the sync
 * completed. When the context is null, each method does nothing or returns its default. Writes use
 * commit, which blocks until the value is stored.
 */
package com.selsadex.stcars.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
	private static String TAG = SharedPreferenceUtils.class.getSimpleName();
	private final static String CACHE_PREF_FILE = "st_cars_pref";
	private final static String PERMENANT_PREF_FILE = "st_cars_permenant_pref";
	private final static String LAST_SYNC_DATE = "lats_sync_date";
	private final static String SYNC_STATUS = "sync_status";
	
	/**
	 * Clears only the cache file; the sync values in the permanent file are kept.
	 */
	public static void clearAllPreference(Context context) {
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(CACHE_PREF_FILE, Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor editPref = prefs.edit();
				editPref.clear();
				editPref.commit();
			}
		}
	}
	
	public static void setLastSyncedDate(long lastSyncDate, Context context) {
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PERMENANT_PREF_FILE, Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor editPref = prefs.edit();
				// Stored as a raw long; its unit is left to the callers.
				editPref.putLong(LAST_SYNC_DATE, lastSyncDate);
				editPref.commit();
			}
		}
	}
	
	public static long getLastSyncedDate(Context context) {
		long lastSyncDate = 0;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PERMENANT_PREF_FILE, Context.MODE_PRIVATE);
			if (prefs != null) {
				// Returns 0 when no sync time has been stored.
				lastSyncDate = prefs.getLong(LAST_SYNC_DATE, 0);
			}
		}
		return lastSyncDate;
	}
	
	public static boolean getSyncCompleteStatus(Context context) {
		boolean isSyncComplete = false;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PERMENANT_PREF_FILE, Context.MODE_PRIVATE);
			if (prefs != null) {
				// Stays false until setSyncCompleteStatus stores true.
				isSyncComplete = prefs.getBoolean(SYNC_STATUS, false);
			}
		}
		return isSyncComplete;
	}
	
	public static void setSyncCompleteStatus(boolean syncStatus, Context context) {
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PERMENANT_PREF_FILE, Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor editPref = prefs.edit();
				editPref.putBoolean(SYNC_STATUS, syncStatus);
				editPref.commit();
			}
		}
	}
}
