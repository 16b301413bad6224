// Stand-in for the OneSignal SDK's com.onesignal.OneSignal (not served here): init() keeps the
// handlers, and deliver/open hand a notification to them. Nothing is registered with any server.
package com.onesignal;

import android.content.Context;

public class OneSignal {

	public enum OSInFocusDisplayOption {
		Notification
	}

	public interface NotificationReceivedHandler {
		void notificationReceived(OSNotification notification);
	}

	public interface NotificationOpenedHandler {
		void notificationOpened(OSNotificationOpenResult result);
	}

	private static Builder current;

	public static Builder startInit(Context context) {
		return new Builder(context);
	}

	/**
	 * Delivers an arriving notification to the received handler given at init, if any.
	 */
	public static void deliver(OSNotification notification) {
		if (current != null && current.receivedHandler != null) {
			current.receivedHandler.notificationReceived(notification);
		}
	}

	/**
	 * Delivers a tapped notification to the opened handler given at init, if any. Call it on a
	 * thread with a Looper (the main thread), as OneSignal does.
	 */
	public static void open(OSNotificationOpenResult result) {
		if (current != null && current.openedHandler != null) {
			current.openedHandler.notificationOpened(result);
		}
	}

	public static class Builder {
		private final Context context;
		private OSInFocusDisplayOption displayOption;
		private NotificationReceivedHandler receivedHandler;
		private NotificationOpenedHandler openedHandler;
		private boolean unsubscribeWhenDisabled;

		private Builder(Context context) {
			this.context = context;
		}

		public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
			this.displayOption = displayOption;
			return this;
		}

		public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
			this.receivedHandler = handler;
			return this;
		}

		public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
			this.openedHandler = handler;
			return this;
		}

		public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
			this.unsubscribeWhenDisabled = unsubscribe;
			return this;
		}

		/**
		 * Keeps this builder's handlers; a later init replaces them.
		 */
		public void init() {
			current = this;
		}
	}
}
