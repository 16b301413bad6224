/*
 * Tests for how push notifications steer the app. A OneSignal open or a splash intent carrying
 * Page and ID must lead to the matching screen, with the ID passed to the main activity as cID. A
 * Firebase data message must post a notification that reopens the splash screen, and a token
 * refresh must store the subscription flag and send the token to the local server. Robolectric
 * records started activities without running them, so each test builds the next activity from the
 * recorded intent. Each test also runs the main looper itself, and checks what the app did through
 * the requests logged by the inherited server.
 */
package com.selsadex.stcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.selsadex.stcars.activity.SplashActivity;
import com.selsadex.stcars.fcm.FCMHelper;
import com.selsadex.stcars.fcm.NotificationListener;
import com.selsadex.stcars.fcm.STCarsFirebaseInstanceIDService;
import com.selsadex.stcars.fragment.CarDetailsFragment;
import com.selsadex.stcars.fragment.CarListFragment;
import com.selsadex.stcars.fragment.HomeFragment;
import com.selsadex.stcars.fragment.SearchFragment;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push notifications (OneSignal and Firebase) and the push token. */
public class NotificationsTest extends AppTestCase {

	/**
	 * Returns the fragment now in the content container; the tests tell which screen shows by its
	 * type.
	 */
	private static Fragment content(STCarsFragmentActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
	}

	@Test
	public void openedOneSignalNotificationShowsCoe() {
		STCarsFragmentActivity main = launchHome();
		OneSignal.open(new OSNotificationOpenResult(new OSNotification()));
		// Moves the main looper's clock 800 ms ahead, so work posted with a delay up to that runs
		// before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("COE", next.getStringExtra("Page"));

		STCarsFragmentActivity coe = Robolectric.buildActivity(STCarsFragmentActivity.class, next).setup().get();
		waitUntil("the COE results", () -> texts(coe.findViewById(R.id.flContainer)).containsAll(Arrays.asList("Home > COE Results", "CAT A", "$95,689")));
	}

	@Test
	public void newCarsNotificationOpensTheAdThenBackTheList() {
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
				.putExtra("Page", "NEWCARS").putExtra("ID", "5003");
		// The intent from launchSplash must carry the ID extra under the new key cID, as the next
		// assertion checks.
		Intent next = launchSplash(launch);
		assertEquals("NEWCARS", next.getStringExtra("Page"));
		assertEquals("5003", next.getStringExtra("cID"));

		STCarsFragmentActivity main = Robolectric.buildActivity(STCarsFragmentActivity.class, next).setup().get();
		waitUntil("the ad's details", () -> content(main) instanceof CarDetailsFragment
				&& texts(main.findViewById(R.id.flContainer)).contains("$398,000"));
		// endsWith keeps the id match exact: a request ending in "&id=50031" would not count.
		assertTrue(server.requests().stream().anyMatch(r -> r.contains("action=newads") && r.endsWith("&id=5003")));

		// Back through the back stack shows the list, which stays on it, also after a refresh.
		main.getSupportFragmentManager().popBackStackImmediate();
		// popBackStackImmediate works at once; idling runs anything the now-visible fragment
		// posts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content(main) instanceof CarListFragment);
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.car_list);
		// Keeps the current adapter so the wait below can spot the refresh by a change of object.
		ListAdapter shown = list.getAdapter();
		list.setRefreshing();
		waitUntil("the refreshed list", () -> list.getAdapter() != shown);
		shadowOf(Looper.getMainLooper()).idle();
		// After the refresh the list must still show, not jump back to the notification's ad.
		assertTrue(content(main) instanceof CarListFragment);

		// The activity's own back handling, unlike the pop above, must land on the full New Cars
		// list.
		main.onBackPressed();
		waitUntil("the New Cars list", () -> content(main) instanceof CarListFragment
				&& texts(main.findViewById(R.id.flContainer)).containsAll(Arrays.asList("6 results found", "Toyota Corolla Altis")));

		// A later Search opens a plain search, not the notification's ad again.
		main.onMenuSelected("Search");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content(main) instanceof SearchFragment);
		// Null arguments mean the Search screen got no preset left over from the notification.
		assertNull(content(main).getArguments());

		// Opened again and turned on the list, back shows the search form, which does not search again.
		STCarsFragmentActivity again = Robolectric.buildActivity(STCarsFragmentActivity.class, next).setup().get();
		waitUntil("the ad's details", () -> content(again) instanceof CarDetailsFragment);
		again.getSupportFragmentManager().popBackStackImmediate();
		STCarsFragmentActivity turned = rotate(again);
		turned.onBackPressed();
		// A hidden latest dialog is the sign that back did not start a new search.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content(turned) instanceof SearchFragment);
	}

	@Test
	public void firebaseMessagePostsNotificationOpeningSplash() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("Page", "NEWCARS");
		data.put("ID", "5003");
		// The service is created and the message handed to it directly, without a real delivery.
		Robolectric.setupService(NotificationListener.class).onMessageReceived(new RemoteMessage(data));

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is posted for one message.
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The saved intent is the one the notification's PendingIntent fires when tapped.
		Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
		assertEquals("NEWCARS", tapped.getStringExtra("Page"));
		// Here the extra keeps its key ID; it becomes cID only after the splash screen.
		assertEquals("5003", tapped.getStringExtra("ID"));
	}

	@Test
	public void refreshedTokenIsRegisteredAndSubscriptionSaved() {
		// The proxy settings send the app's HTTP traffic to the test server, so the token upload
		// can be seen there.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("st_cars_fcm_pref", Context.MODE_PRIVATE);
			// The flag must start absent, so its presence later proves the refresh wrote it.
			assertFalse(prefs.contains(FCMHelper.SET_NOTIFY));
			Robolectric.setupService(STCarsFirebaseInstanceIDService.class).onTokenRefresh();
			waitUntil("the subscription", () -> prefs.contains(FCMHelper.SET_NOTIFY));
			assertTrue(prefs.getBoolean(FCMHelper.SET_NOTIFY, false));
			assertEquals(FirebaseInstanceId.getInstance().getToken(), server.tokens().get(0));
		} finally {
			// Clearing in finally keeps later tests from inheriting the proxy, even when an
			// assertion fails.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void launchWithoutNotificationOpensHomeAndNoSearch() {
		STCarsFragmentActivity main = launchHome();
		assertTrue(content(main) instanceof HomeFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		// A plain launch requests no ad, so ad loading only follows a notification's extras.
		assertFalse(server.requests().stream().anyMatch(r -> r.contains("action=newads")));
	}
}
