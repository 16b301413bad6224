/*
 * Drives the car accessories screens through the app's own flow against the local API server that
 * AppTestCase starts: launching Home, opening the list from the menu, and tapping rows into the
 * details activity. The tests cover list rows, paging with a smaller page size, pull-to-refresh,
 * failure alerts, the details tabs, the call and map intents, and rotation. WebServices.AD_LIMIT
 * is a static field, so the one test that lowers it depends on the @After hook to set it back.
 */
package com.selsadex.stcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsadex.stcars.fragment.CarAccessoriesListFragment;
import com.selsadex.stcars.fragmentactivity.CarAccessoriesDetailsFragmentActivity;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;
import com.selsadex.stcars.webservice.WebServices;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The car accessories list and an accessory's details, against the API stand-in. */
public class AccessoriesTest extends AppTestCase {

	/**
	 * Runs after every test, a failed one included, so a page size lowered by
	 * listShowsCountRowsPagesAndRefreshes does not reach later tests in the same process.
	 */
	@After
	public void restorePageSize() {
		// The value set back here must match the field's usual value, or later tests will page
		// differently.
		WebServices.AD_LIMIT = 15;
	}

	@Test
	public void listShowsCountRowsPagesAndRefreshes() {
		// With 4 rows per page and 6 matching accessories, page 1 holds 4 rows and page 2 holds
		// the other 2. The waits below rely on that split.
		WebServices.AD_LIMIT = 4;
		STCarsFragmentActivity main = launchHome();
		// openList goes through onMenuSelected, the same entry point as the side menu, and returns
		// once the count and the list are both shown.
		ListView list = openList(main);
		// The count shows the server's total, not the rows loaded so far: it reads 6 while the
		// adapter holds only 4.
		assertEquals("6", text(main, R.id.total_count));
		// rows() skips adapter position 0 and null items such as the loading row. A sold item
		// shows Sold in place of a price, and a dash where there is no seller.
		assertEquals(Arrays.asList(
				Arrays.asList("Michelin Pilot Sport 4 225/45 R17", "Price", "$980", "Seller", "Bright Tyre House", "Category", "Tyres and Rims", "Condition", "Brand New"),
				Arrays.asList("Android head unit 9 inch", "Price", "$450", "Seller", "Falcon Car Audio", "Category", "In-car Entertainment", "Condition", "Brand New"),
				Arrays.asList("Ceramic coating package", "Price", "$680", "Seller", "Bright Tyre House", "Category", "Car Grooming", "Condition", "Brand New"),
				Arrays.asList("BBS 18 inch rims", "Price", "Sold", "Seller", "-", "Category", "Tyres and Rims", "Condition", "Very Good")),
				rows(list));
		// Position 1 is the first accessory, because position 0 is the pull-to-refresh header.
		ImageView thumb = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.carThumbImage);
		// The photo arrives asynchronously, so this polls until the placeholder gives way to the
		// 4-pixel-wide bitmap.
		waitUntil("the row's photo", () -> isPhoto(thumb));

		// Showing the last row asks for page 2.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// The 4 rows of page 1 plus the 2 of page 2 make 6, so page 2 is appended rather than
		// replacing page 1.
		waitUntil("page 2", () -> rows(list).size() == 6);
		assertEquals(Arrays.asList(
				Arrays.asList("Roof box 400L", "Price", "$300", "Seller", "-", "Category", "Car Accessories", "Condition", "Good"),
				Arrays.asList("Performance air filter", "Price", "$120", "Seller", "Falcon Car Audio", "Category", "Car Performance Parts", "Condition", "Excellent")),
				rows(list).subList(4, 6));

		((PullToRefreshListView) list).setRefreshing();
		// A refresh drops the loaded pages and fetches page 1 again, so the count falls from 6
		// back to 4.
		waitUntil("the refreshed page 1", () -> rows(list).size() == 4);
		// There are two requests for page 1: the first open and the refresh. The & on both sides
		// stops the filter from also counting page=12 or similar.
		assertEquals(2, server.requests().stream().filter(r -> r.contains("action=accessory") && r.contains("&page=1&")).count());

		// Opened again, a later page failing without a network, then a refused refresh, keep the list shown.
		ListView again = openList(main);
		// Points the app at an unreachable address for the next page, then restores the server and
		// makes it refuse the accessory action for the refresh, expecting an alert each time.
		failNextPageThenRefresh(again, "accessory");
		// The click listener and page 1's 4 rows must survive both failures.
		assertTrue(again.getOnItemClickListener() != null);
		assertEquals(4, rows(again).size());

		// A refused reply reaching search results the user has left does nothing.
		CarAccessoriesListFragment search = new CarAccessoriesListFragment("Car Accessories", "&keyword=Roof");
		// Puts a keyword search fragment on the back stack so that it can be popped straight away.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, search).addToBackStack(null).commit();
		// Applies the commit now, so the pop below has a transaction to undo.
		main.getSupportFragmentManager().executePendingTransactions();
		// After the pop, the search fragment is no longer shown when its reply arrives.
		main.getSupportFragmentManager().popBackStackImmediate();
		// The refused reply is handed straight to the detached fragment. The test passes as long
		// as this call throws nothing.
		search.onResponse("{\"status\":\"fail\",\"message\":\"Refused\"}", (byte) 17, null);
	}

	@Test
	public void detailsShowTheHeaderAndTabsAndCallAndMapTheMerchant() {
		STCarsFragmentActivity main = launchHome();
		ListView list = openList(main);
		// openDetails also checks that tapping the row starts the details activity.
		Activity details = openDetails(main, list, 1);
		assertEquals("Car Accessories", text(details, R.id.txtHeader));
		assertEquals("Michelin Pilot Sport 4 225/45 R17", text(details, R.id.txtName));
		// Here the company line shows the seller's name. In the sold test, a listing without a
		// seller shows Direct Owner instead.
		assertEquals("Bright Tyre House", text(details, R.id.txtCompany));
		assertEquals("$980", text(details, R.id.priceValue));
		// The header photo loads asynchronously, the same way the list thumbnail does.
		waitUntil("the photo", () -> isPhoto((ImageView) details.findViewById(R.id.imgMasterImage)));
		// This listing has a description and gallery images, so it gets all three tabs.
		assertEquals(Arrays.asList("Overview", "Ad Description", "Gallery"), tabs(details));

		// tab() collects only visible TextViews, so containsAll checks which values are present
		// without fixing their order.
		List<String> overview = tab(details, 0);
		// The address lines are joined with line breaks into one text view.
		assertTrue(overview.toString(), overview.containsAll(Arrays.asList("$980", "Tyres and Rims", "Brand New", "All Makes",
				"Bright Tyre House", "1 Kaki Bukit Avenue 3\n#02-08 KB-1\nSingapore 416087", "6842 1111", "Jason Ong", "9222 3333", "Rina")));
		// Tapping the office number starts a call intent carrying the number as shown, spaces
		// kept.
		details.findViewById(R.id.txtValueOfficeNumber).performClick();
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:6842 1111", call.getDataString());
		details.findViewById(R.id.map_icon).performClick();
		Intent[] map = new Intent[1];
		// The map intent only starts after a geocoding request to the server returns, so it is
		// polled for rather than read once.
		waitUntil("the map", () -> (map[0] = shadowOf(details).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, map[0].getAction());
		// The coordinates from the geocode reply are appended to the map_url string as
		// latitude,longitude.
		assertEquals(details.getString(R.string.map_url) + "1.3370,103.9030", map[0].getDataString());
		// The geocoding query starts with the first address line, its spaces encoded as +.
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/maps/api/geocode/json?address=1+Kaki+Bukit+Avenue+3")));

		// Tab 1 shows only the description text.
		assertEquals(Arrays.asList("Set of 4, installation included."), tab(details, 1));
		tab(details, 2);
		// The gallery grid holds the listing's 2 images.
		assertEquals(2, ((AdapterView<?>) details.findViewById(R.id.imgGridView)).getAdapter().getCount());

		// Rotating the device recreates the shown tab's fragment through its empty constructor.
		tab(details, 0);
		// rotate() recreates the activity through its controller. The Overview tab, selected just
		// before, must come back still showing its data.
		Activity rotated = rotate(details);
		assertTrue(texts(rotated.findViewById(R.id.tabDetailsFragment)).contains("Bright Tyre House"));
		tab(rotated, 1);
		// Rotated a second time from tab 1, the recreated fragment still shows the description.
		assertEquals(Arrays.asList("Set of 4, installation included."), texts(rotate(rotated).findViewById(R.id.tabDetailsFragment)));

		// A sales person with a number and no name; a listing with no seller type.
		assertTrue(tab(openDetails(main, list, 6), 0).contains("9111 2222"));
		// Position 2 is a listing without a seller type, and its Overview still lists its
		// category.
		assertTrue(tab(openDetails(main, list, 2), 0).contains("In-car Entertainment"));
		// Created without a listing, the screen builds its tabs: Overview alone.
		Activity empty = Robolectric.buildActivity(CarAccessoriesDetailsFragmentActivity.class,
				new Intent().putExtra("title", "Car Accessories")).create().get();
		// With no listing extra, the screen builds only the Overview tab.
		assertEquals(Arrays.asList("Overview"), tabs(empty));
	}

	@Test
	public void soldAccessoryShowsSoldAndNoPrice() {
		STCarsFragmentActivity main = launchHome();
		ListView list = openList(main);
		// Index 3 of rows() is adapter position 4, because rows() starts after the header. That is
		// why openDetails below is given 4.
		assertEquals(Arrays.asList("BBS 18 inch rims", "Price", "Sold", "Seller", "-", "Category", "Tyres and Rims", "Condition", "Very Good"),
				rows(list).get(3));
		Activity details = openDetails(main, list, 4);
		// A listing without a seller shows Direct Owner as the company.
		assertEquals("Direct Owner", text(details, R.id.txtCompany));
		assertEquals("Sold", text(details, R.id.priceValue));
		// The sold listing's Overview has exactly these texts in layout order, with no price row
		// among them.
		assertEquals(Arrays.asList("Accessory Details", "Category", "Tyres and Rims", "Condition", "Very Good", "Suitable For", "BMW",
				"Seller Information", "Name", "Chua Wei Ming", "Contact Numbers", "6345 9876", "9345 9876"), tab(details, 0));
	}

	// ---------------------------------------------------------------- helpers

	private static ListView openList(STCarsFragmentActivity main) {
		// Selects the list by the menu title, as the side menu does, without going through Home's
		// tiles.
		main.onMenuSelected("Car Accessories");
		return waitForList(main);
	}

	/** True once the view shows the stand-in's photo (a 4 x 4 image) rather than a placeholder. */
	private static boolean isPhoto(ImageView view) {
		// A BitmapDrawable that is 4 pixels wide is the server's photo. A placeholder is either
		// another drawable type or a bitmap of another width.
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 4;
	}

	/** Taps the row and starts the activity it asks for, its intent passed through a parcel as Android does. */
	private static Activity openDetails(STCarsFragmentActivity main, ListView list, int position) {
		// The position is passed as the row id as well, so the adapter's own item id is never
		// consulted.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(CarAccessoriesDetailsFragmentActivity.class.getName(), started.getComponent().getClassName());
		// Round-tripping the intent through a parcel forces its extras to be serialised. A listing
		// extra that cannot be parcelled then fails here, as it would on a device.
		Parcel parcel = Parcel.obtain();
		started.writeToParcel(parcel, 0);
		// Rewinds to the start so that createFromParcel reads what was just written.
		parcel.setDataPosition(0);
		Intent delivered = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// setup() takes the activity through create, start and resume with the intent that was
		// read back.
		Activity details = Robolectric.buildActivity(CarAccessoriesDetailsFragmentActivity.class, delivered).setup().get();
		// Runs the work the activity posted, such as its tab setup, before the caller makes its
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return details;
	}
}
