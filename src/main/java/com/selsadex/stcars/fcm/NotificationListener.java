package com.selsadex.stcars.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class NotificationListener extends FirebaseMessagingService {

    private static final String TAG = "FirebaseNotifService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // Only messages with a non-empty data payload are handled. Messages with no data get no
        // further handling.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            showNotification(remoteMessage);
        }
    }

    private void showNotification(RemoteMessage remoteMessage) {
    }
}
