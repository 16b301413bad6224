/*
 * Reacts to a refreshed Firebase registration token by POSTing it to the registration server, both
 * appended to the URL and as the server_token form field. On a reply, the raw response body is
 * wrapped as a Token property and read back into a TokenObject. The result is stored as the
 * notification subscription flag in STCarsPreferences. The Volley queue is stopped after either
 * the success or the error callback.
 */
package com.selsadex.stcars.fcm;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class STCarsFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseInsatanIdServc";

    private TokenObject tokenObject;
    private RequestQueue queue;
    private STCarsPreferences stcarsPreferences;

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, " " + refreshedToken);

        sendTheRegistrationTokenToWebServer(refreshedToken);

    }

    private void sendTheRegistrationTokenToWebServer(final String token){

        // A new request queue and preferences object are built on every refresh; the queue is
        // stopped once its one request is answered.
        queue = Volley.newRequestQueue(getApplicationContext());
        // The final local lets the callbacks stop this exact queue even if a later refresh
        // replaces the queue field.
        final RequestQueue requestQueue = queue;
        stcarsPreferences = new STCarsPreferences(getApplicationContext());
        StringRequest myReq = new StringRequest(Request.Method.POST,
                FCMHelper.REGISTER_URL + token,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Gson gson = new GsonBuilder().create();
                        // For example, a body of abc123 becomes {"Token":"abc123"}, which Gson
                        // then binds to TokenObject.
                        JsonObject jsonResponse = new JsonObject();
                        jsonResponse.addProperty("Token", response);
                        tokenObject = gson.fromJson(jsonResponse, TokenObject.class);
                        Log.i(TAG, "Response: " + tokenObject.getToken());

                        if(tokenObject == null){
                            stcarsPreferences.saveNotificationSubscription(false);
                        }
                        else
                        {
                            stcarsPreferences.saveNotificationSubscription(true);
                        }
                        requestQueue.stop();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only logs, so the subscription flag keeps its previous
                        // value.
                        Log.d(TAG, error.toString());
                        requestQueue.stop();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<String,String>();
                //list of parameters
                //only the token is sent as parameter
                map.put(FCMHelper.TOKEN_TO_SERVER, token);
                return map;
            }
        };

        queue.add(myReq);
    }
}
