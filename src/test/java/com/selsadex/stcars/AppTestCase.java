package com.selsadex.stcars;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import apistub.ApiServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.selsadex.stcars.activity.SplashActivity;
import com.selsadex.stcars.db.DBHelper;
import com.selsadex.stcars.db.DBHelperTemp;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;
import com.selsadex.stcars.util.SharedPreferenceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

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
		// The app's background requests (the splash's sync chain, a list's next page) finish
		// against this test's server, so that none reaches the next test's.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitUntil("the background tasks", () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
				&& shadowOf(Looper.getMainLooper()).isIdle());
		System.clearProperty("stcars.api.url");
		server.stop();
	}

	/**
	 * On a list showing its first page: the next page failing without a network, then a refresh
	 * that the server refuses, each alert and leave the list shown.
	 */
	protected void failNextPageThenRefresh(ListView list, String action) {
		System.setProperty("stcars.api.url", "http://127.0.0.1:1");
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		waitForAlert("No data available now. Please try later.");
		assertTrue(list.isShown());
		System.setProperty("stcars.api.url", server.url());
		server.failAction(action);
		((PullToRefreshListView) list).setRefreshing();
		waitForAlert("Service not available.");
		assertTrue(list.isShown());
	}

	/** Recreates the activity as a device rotation does and returns the new one. */
	protected static <T extends Activity> T rotate(T activity) {
		ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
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

	/** Waits until the latest alert dialog shows the message (a progress dialog may come first) and returns it. */
	protected static AlertDialog waitForAlert(final String message) {
		waitUntil("the alert \"" + message + "\"", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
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

	/** Launches the app and waits until the splash's sync has stored its tables. */
	protected static STCarsFragmentActivity launchSynced() {
		STCarsFragmentActivity main = launchHome();
		waitUntil("the sync", () -> SharedPreferenceUtils.getSyncCompleteStatus(main));
		return main;
	}

	/** True when the activity has the view and it is shown on screen. */
	protected static boolean shown(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view != null && view.isShown();
	}

	/** Waits until the list screen shows its result count and list, and returns the list. */
	protected static ListView waitForList(Activity activity) {
		waitUntil("the list", () -> shown(activity, R.id.total_count) && shown(activity, R.id.car_list));
		return (ListView) activity.findViewById(R.id.car_list);
	}

	/** The text of the activity's TextView with that id. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the list's row at that position. */
	protected static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** Texts of each row the list shows, without the header and loading rows. */
	protected static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null) {
				rows.add(texts(list.getAdapter().getView(i, null, list)));
			}
		}
		return rows;
	}

	/** The labels of the details screen's tabs. */
	protected static List<String> tabs(Activity activity) {
		Gallery tabs = (Gallery) activity.findViewById(R.id.tabGallery);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < tabs.getCount(); i++) {
			labels.add(String.join("", texts(tabs.getAdapter().getView(i, null, tabs))));
		}
		return labels;
	}

	/** Selects the details screen's tab and returns the texts its fragment shows. */
	protected static List<String> tab(Activity activity, int position) {
		((Gallery) activity.findViewById(R.id.tabGallery)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return texts(activity.findViewById(R.id.tabDetailsFragment));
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
