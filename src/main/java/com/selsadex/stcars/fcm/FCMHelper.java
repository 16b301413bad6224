/*
 * Shared string constants for push messaging, including preference keys and the registration
 * endpoint; the endpoint ends in regid= so callers append the token directly.
 */
package com.selsadex.stcars.fcm;

public class FCMHelper {

    public static final String SET_NOTIFY = "set_notify";
    public static final String TOKEN_TO_SERVER = "server_token";
    public static final String REGISTER_URL = "http://registration.example/stcars_app/updateregid.php?regid=";

    // FCM
    public static final String FIREBASE_APP = "https://your-firebase-app.firebaseio.com";
    public static final String FIREBASE_CLOUD_MESSAGING = "fcm";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";


}
