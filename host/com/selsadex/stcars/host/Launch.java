/*
 * Drives the app end to end under Robolectric: starts the local API server, launches
 * SplashActivity with a launcher intent, waits for it to start another activity, builds
 * STCarsFragmentActivity from that intent, then lays the window out at 480 by 800, prints its
 * visible text and saves its drawing as a PNG.
 */
package com.selsadex.stcars.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import com.selsadex.stcars.activity.SplashActivity;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays the device. The API stand-in starts on this machine, the app is
 * launched as the launcher would (SplashActivity), and once STCarsFragmentActivity shows Home the
 * text on screen is printed and a screenshot written to target/home.png.
 * Run with: mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		ApiServer server = ApiServer.start(0);
		// Set before any activity is built, so every URL passed through
		// WebServiceAsynTask.applyApiAddress goes to this server.
		System.setProperty("stcars.api.url", server.url());
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
			Intent next = null;
			// At most 1000 rounds of idling the main looper and sleeping 10 ms; the sleep gives
			// work on other threads real time to finish.
			for (int i = 0; i < 1000 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(splash).getNextStartedActivity();
				Thread.sleep(10);
			}
			if (next == null) {
				throw new IllegalStateException("the splash screen did not start the main screen");
			}
			// Reusing the started intent keeps its extras for the main screen.
			Activity main = Robolectric.buildActivity(STCarsFragmentActivity.class, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View root = main.getWindow().getDecorView();
			// Exact 480 by 800 specs, matching the bitmap, give each view its bounds before text
			// is collected and drawing starts.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			StringBuilder text = new StringBuilder();
			collectText(root, text);
			System.out.println("On screen:" + text);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/home.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the tree depth first in child order, skipping any view that is not VISIBLE together
	 * with its whole subtree, and any empty TextView; each text gets its own indented line.
	 */
	private static void collectText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
