// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served here): keeps the kits it is
// given and starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

	private static Fabric singleton;

	private final Context context;
	private final List<Kit> kits;

	private Fabric(Context context, Kit[] kits) {
		this.context = context;
		this.kits = Collections.unmodifiableList(Arrays.asList(kits));
	}

	public static synchronized Fabric with(Context context, Kit... kits) {
		singleton = new Fabric(context, kits);
		return singleton;
	}
}
