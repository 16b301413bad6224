// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService (not served here): a
// plain Service whose onTokenRefresh a subclass overrides.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

	/**
	 * Called when the instance token is created or rotated.
	 */
	public void onTokenRefresh() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
