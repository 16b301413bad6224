package com.selsadex.stcars.logger;

import android.util.Log;

/**
 * Writes debug messages to the Android log.
 */
public class Logger {
	private static final String TAG = "STCars";

	public static void showLog(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void showLog(String msg) {
		Log.d(TAG, msg);
	}
}
