package com.ixmenex.restclient;

import android.app.Activity;
import android.os.Bundle;

/**
 * Only calls the Activity lifecycle; it sets no view and makes no request.
 */
public class RestclientActivity extends Activity {
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
