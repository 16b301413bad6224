/*
 * Reacts to a tapped OneSignal notification by reopening the main fragment activity on its COE
 * page after 800 ms, using the activity given at construction as both the Intent context and the
 * launcher.
 */
package com.selsadex.stcars;

import android.content.Intent;
import android.os.Handler;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;

public class ExampleNotificationOpenedHandler implements
        OneSignal.NotificationOpenedHandler {
    private STCarsFragmentActivity mainActivity;

    public ExampleNotificationOpenedHandler(STCarsFragmentActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        // The Handler binds to the calling thread's Looper, so the delayed launch runs on that
        // thread.
        Handler handler = new Handler();

        // Open the COE page shortly after the notification is tapped
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(mainActivity, STCarsFragmentActivity.class);
                intent.putExtra("Page", "COE");
                intent.putExtra("cID", "");
                mainActivity.startActivity(intent);
            }
        }, 800);
    }
}
