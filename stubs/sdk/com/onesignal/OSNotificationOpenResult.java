// Stand-in for the OneSignal SDK's com.onesignal.OSNotificationOpenResult (not served here): the
// notification that was opened.
package com.onesignal;

public class OSNotificationOpenResult {

	public OSNotification notification;

	public OSNotificationOpenResult(OSNotification notification) {
		this.notification = notification;
	}
}
