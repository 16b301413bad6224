/*
 * Handles OneSignal notification-received callbacks by doing nothing, because the callback body is
 * empty.
 */
package com.selsadex.stcars;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {
    }

}
