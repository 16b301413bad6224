// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not served
// here): only the result code the app compares against.
package com.google.android.gms.common;

public class ConnectionResult {

	/** Play services is present and usable. */
	public static final int SUCCESS = 0;
}
