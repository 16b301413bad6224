/*
 * Logs a Firebase Analytics select-content event for a page, deriving item id, name and content
 * type from the page name.
 */
package com.selsadex.stcars;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GoogleAnalytics {
    public void triggerGoogleAnalytics(String pageName, Context context) {

        // Each whitespace character becomes a hyphen, so "New Cars" yields item id
        // "id-stars-app-New-Cars".
        String cleanPageName = pageName.replaceAll("\\s", "-");
        Bundle bundle  = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-stars-app-" + cleanPageName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "STCars App - " + pageName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, pageName.toLowerCase());
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
