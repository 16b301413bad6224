// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (not served here): a message
// carrying its data payload.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

	private final Map<String, String> data;

	/**
	 * A message with the given data payload (copied; null gives an empty one).
	 */
	public RemoteMessage(Map<String, String> data) {
		this.data = data == null ? new HashMap<String, String>() : new HashMap<String, String>(data);
	}

	public Map<String, String> getData() {
		return data;
	}
}
