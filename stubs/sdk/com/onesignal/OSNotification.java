// Stand-in for the OneSignal SDK's com.onesignal.OSNotification (not served here): the app reads
// nothing from it.
package com.onesignal;

public class OSNotification {
}
