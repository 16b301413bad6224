/*
 * Tests for startup: the splash screen, the daily table sync into DbAdapter, the update dialog,
 * the offline alert, and the main screen's menu and exit by double back. Requests logged by the
 * inherited server are counted per action to see which sync steps ran. Sync timing is set and read
 * through SharedPreferenceUtils, whose last-synced date decides whether a launch syncs again.
 */
package com.selsadex.stcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.selsadex.stcars.activity.SplashActivity;
import com.selsadex.stcars.db.DbAdapter;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;
import com.selsadex.stcars.util.SharedPreferenceUtils;
import com.selsadex.stcars.vo.ArticleCategory;
import com.selsadex.stcars.vo.Make;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launch: splash, daily sync, version check, and the main screen with its menu. */
public class StartTest extends AppTestCase {

	/**
	 * The seven tiles in order; the home content must start with them and the menu must show
	 * exactly them.
	 */
	private static final List<String> TILES = Arrays.asList("NEW CARS", "USED CARS", "USED COMMERCIAL VEHICLES",
			"MOTORING DIRECTORY", "RENTAL CARS", "GUIDES & ARTICLES", "COE");

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static List<String> names(List<Make> makes) {
		List<String> names = new ArrayList<String>();
		for (Make make : makes) {
			names.add(make.makeName);
		}
		return names;
	}

	/**
	 * Matches the action followed by "&" or at the very end, so count("model") does not count
	 * "action=models&...".
	 */
	private long count(String action) {
		return server.requests().stream().filter(r -> r.contains("action=" + action + "&") || r.endsWith("action=" + action)).count();
	}

	@Test
	public void launchSyncsTablesAndShowsHome() {
		STCarsFragmentActivity main = launchSynced();

		DbAdapter db = new DbAdapter(main);
		// The lists are sorted first because the database's order is not part of what is tested.
		assertEquals(Arrays.asList("BMW", "Honda", "Mazda", "Mercedes-Benz", "Toyota"), sorted(names(db.getAllNewCarMakes(main))));
		assertEquals(7, db.getAllUsedCarMakes(main).size());
		assertEquals(Arrays.asList("Isuzu", "Nissan", "Toyota"), sorted(names(db.getAllNewVehicleMakes(main))));
		assertTrue(db.getModels(main, 1, 0, 1).contains("Corolla Altis"));
		assertEquals(Arrays.asList("Car Rental", "Limousine", "Lorry Rental", "Van Rental"), sorted(db.getAllRentalCategories(main)));
		assertTrue(db.getAllMotoringCategories(main).contains("Car Wash"));
		assertTrue(db.getAllMotoringDistricts(main).contains("Orchard"));
		List<String> articleCategories = new ArrayList<String>();
		for (ArticleCategory category : db.getAllAllArticleCategories(main)) {
			articleCategories.add(category.name);
		}
		assertEquals(Arrays.asList("Guides", "News", "Reviews"), sorted(articleCategories));

		// Only the first seven texts are compared; the home screen may show more below the tiles.
		assertEquals(TILES, texts(main.findViewById(R.id.flContainer)).subList(0, 7));
	}

	/**
	 * Sorts a copy so the caller's list stays unchanged; a null comparator means natural String
	 * order.
	 */
	private static List<String> sorted(List<String> list) {
		List<String> copy = new ArrayList<String>(list);
		copy.sort(null);
		return copy;
	}

	@Test
	public void newerVersionAsksToUpdateAndCancelGoesOn() {
		// Makes the server report a newer version than the app's, which brings up the update
		// dialog.
		server.setLatestVersion("9.0");
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = waitForAlert("New update available");
		// While the dialog is open, no activity may start.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// The negative button cancels the update and must still go on to the main screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(STCarsFragmentActivity.class.getName(), next.getComponent().getClassName());

		// A version reply that cannot be read starts the app too.
		SplashActivity unread = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The reply is handed in directly as an HTML page, which is not a readable version.
		unread.onResponse("<html></html>", (byte) 11, null);
		waitUntil("the main screen", () -> shadowOf(unread).getNextStartedActivity() != null);
	}

	@Test
	public void mainScreenMenuToggleAndDoubleBack() {
		STCarsFragmentActivity main = launchHome();
		// The menu frame must show the tiles exactly, with nothing more.
		assertEquals(TILES, texts(main.findViewById(R.id.menu_frame)));

		assertFalse(main.getSlidingMenu().isMenuShowing());
		main.onToggle();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		main.onToggle();
		assertFalse(main.getSlidingMenu().isMenuShowing());

		// The first back only shows the toast, so a single press cannot exit.
		main.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		main.onBackPressed();
		// 1100 ms after the toast, the press window has run out, so this press starts over instead
		// of exiting.
		assertFalse(main.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		main.onBackPressed();
		// A third press 500 ms after the second falls inside the window and finishes the activity.
		assertTrue(main.isFinishing());

		// Turned while COE shows, the screen keeps COE, and back then shows Home once.
		STCarsFragmentActivity turned = Robolectric.buildActivity(STCarsFragmentActivity.class,
				launchSplash(new Intent(Intent.ACTION_MAIN))).setup().get();
		turned.onMenuSelected("COE");
		waitUntil("the COE results", () -> texts(turned.findViewById(R.id.flContainer)).contains("CAT A"));
		// Rotation recreates the activity; the COE screen must survive it.
		STCarsFragmentActivity rotated = rotate(turned);
		waitUntil("the COE results again", () -> texts(rotated.findViewById(R.id.flContainer)).contains("CAT A"));
		rotated.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Back after rotation must show the same texts as the Home screen checked above.
		assertEquals(texts(main.findViewById(R.id.flContainer)), texts(rotated.findViewById(R.id.flContainer)));
	}

	@Test
	public void noNetworkAlertsAndStaysOnSplash() {
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("No network available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		// Offline, the splash screen sends no request at all.
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void syncRunsAgainOnlyAfterADay() {
		launchSynced();
		// Waits for the first sync's last request, so later counts cannot be raised by a sync
		// still running.
		waitUntil("the last sync request", () -> count("articleCategories") == 1);
		long hour = 3600 * 1000L;
		// The count of make requests taken here is the baseline for checking that no new sync
		// runs.
		long makes = count("make");

		// 23 hours ago is within a day, so this launch must not sync.
		SharedPreferenceUtils.setLastSyncedDate(System.currentTimeMillis() - 23 * hour, app());
		launchSplash(new Intent(Intent.ACTION_MAIN));
		assertEquals(makes, count("make"));

		// 25 hours ago is past a day, so this launch must sync again.
		SharedPreferenceUtils.setLastSyncedDate(System.currentTimeMillis() - 25 * hour, app());
		launchSplash(new Intent(Intent.ACTION_MAIN));
		// A sync has finished when its last request arrives and the date is reset to within the
		// last hour.
		waitUntil("the second sync", () -> count("articleCategories") == 2
				&& SharedPreferenceUtils.getLastSyncedDate(app()) > System.currentTimeMillis() - hour);
		assertTrue(SharedPreferenceUtils.getSyncCompleteStatus(app()));
	}

	@Test
	public void failedReplyEndsSyncUnmarked() throws Exception {
		// The server fails the motoringDistricts reply, so the sync should stop at that step.
		server.failAction("motoringDistricts");
		launchHome();
		waitUntil("the districts request", () -> count("motoringDistricts") == 1);
		// The pause gives background threads time to send any request that would follow the
		// failure.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// No model request means the sync stopped at the failed step.
		assertEquals(0, count("model"));
		assertFalse(SharedPreferenceUtils.getSyncCompleteStatus(app()));
		// A last-synced date of 0 shows the failed sync left the date unset.
		assertEquals(0, SharedPreferenceUtils.getLastSyncedDate(app()));
	}
}
