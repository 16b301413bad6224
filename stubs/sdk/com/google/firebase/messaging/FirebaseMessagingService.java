// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (not served
// here): a plain Service whose onMessageReceived a subclass overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

	/**
	 * Called for each message that arrives.
	 */
	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
