/*
 * Turns incoming Firebase data messages into a system notification whose tap launches
 * SplashActivity, with every key/value pair of the payload as intent extras. Messages with an
 * empty data map are ignored. Every notification uses ID 0 and request code 0, so a newer message
 * replaces the one shown, and FLAG_UPDATE_CURRENT swaps in the newer extras.
 */
package com.selsadex.stcars.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selsadex.stcars.R;
import com.selsadex.stcars.activity.SplashActivity;

import java.util.Map;

public class NotificationListener extends FirebaseMessagingService {

    private static final String TAG = "FirebaseNotifService";
    private static final String CHANNEL_ID = "stcars";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            showNotification(remoteMessage);
        }
    }

    /**
     * Posts a notification that, tapped, opens SplashActivity with the message's data as extras
     * ("Page" and "ID" tell it which page to open).
     */
    private void showNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, SplashActivity.class);
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels are required from Android O on; registering the same ID again on
        // each message keeps the existing channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The title is only the app name; the payload's values are not displayed and only reach
        // the activity through the tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.home_newcar)
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(0, builder.build());
    }
}
