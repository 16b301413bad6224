package com.selsadex.stcars;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import com.selsadex.stcars.activity.SplashActivity;
import com.selsadex.stcars.db.DBHelper;
import com.selsadex.stcars.db.DBHelperTemp;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: the API stand-in runs on this machine for each test and the app is
 * pointed at it; helpers start the app as the launcher does and wait for what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(0);
		System.setProperty("stcars.api.url", server.url());
		// The database helpers are process-wide singletons; each test gets a new app.
		for (Class<?> helper : new Class<?>[] { DBHelper.class, DBHelperTemp.class }) {
			Field field = helper.getDeclaredField("helper");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@After
	public void stopServer() {
		System.clearProperty("stcars.api.url");
		server.stop();
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Launches SplashActivity as the launcher does and returns the intent it starts. */
	protected static Intent launchSplash(Intent launcher) {
		final Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		final Intent[] next = new Intent[1];
		waitUntil("the splash to start the main screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Launches the app from the launcher and returns the main screen showing Home. */
	protected static STCarsFragmentActivity launchHome() {
		Intent next = launchSplash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		STCarsFragmentActivity main = Robolectric.buildActivity(STCarsFragmentActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The texts of the visible TextViews under the view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
