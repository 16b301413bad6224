/*
 * Exercises the motoring directory and rental company screens. A Home tile opens a search form,
 * whose name field and district and category spinners build a directory request; the results list
 * pages and opens an outlets dialog. Rental details are built directly from JSON through Jackson
 * and shown in their own activity. The static helpers open a tile, list spinner items, fetch a
 * result list with its count, and build row views, while lastDirectoryRequest picks the newest
 * recorded request containing "Directory", so each test can check the query its search sent.
 */
package com.selsadex.stcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsadex.stcars.fragment.MotoringDirectoryFragment;
import com.selsadex.stcars.fragment.MotoringDirectoryListFragment;
import com.selsadex.stcars.fragment.OutletsDialogFragment;
import com.selsadex.stcars.fragment.RentalCarListingFragment;
import com.selsadex.stcars.fragmentactivity.RentalCarDetailsFragmentActivity;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;
import com.selsadex.stcars.vo.RentalAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Motoring directory and rental companies: search forms, result lists, outlets, rental details. */
public class DirectoryTest extends AppTestCase {

	/** Opens a Home tile (0 NEW CARS ... 3 MOTORING DIRECTORY, 4 RENTAL CARS) and returns the main screen. */
	static STCarsFragmentActivity openTile(int tile) {
		STCarsFragmentActivity main = launchSynced();
		tap((ListView) main.findViewById(R.id.lvMenuItems), tile);
		// Both search forms have companyNameEditText, so its appearance marks either one as shown.
		waitUntil("the search form", () -> main.findViewById(R.id.companyNameEditText) != null);
		return main;
	}

	static List<String> items(Spinner spinner) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			// String.valueOf turns each adapter item, whatever its type, into the text compared in
			// the assertions.
			items.add(String.valueOf(spinner.getAdapter().getItem(i)));
		}
		return items;
	}

	/** Waits for the result count and returns the result list. */
	static ListView results(STCarsFragmentActivity main, String count) {
		ListView list = waitForList(main);
		assertEquals(count, text(main, R.id.total_count));
		return list;
	}

	/** The row view of a company (header row left out: position 1 is the first company). */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row; building the pending row this
		// way also asks for the next page.
		return list.getAdapter().getView(position, null, list);
	}

	static void clickSpan(TextView text) {
		// Looks for spans over the whole text and clicks the first one with the view, as a tap
		// would.
		ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
		spans[0].onClick(text);
	}

	String lastDirectoryRequest() {
		String last = null;
		for (String request : server.requests()) {
			// "Directory" matches both motoringDirectory and rentalcarsDirectory requests.
			if (request.contains("Directory")) {
				last = request;
			}
		}
		return last;
	}

	@Test
	public void motoringDirectorySearchListsCompaniesPagesAndResets() {
		STCarsFragmentActivity main = openTile(3);
		EditText name = (EditText) main.findViewById(R.id.companyNameEditText);
		Spinner districts = (Spinner) main.findViewById(R.id.districtGallery);
		Spinner categories = (Spinner) main.findViewById(R.id.categoriesGallery);
		assertEquals(Arrays.asList("All Categories", "Car Accessories", "Car Wash", "Car Workshop", "Insurance",
				"Spray Painting", "Tyres & Batteries"), items(categories));
		assertEquals("All Districts", items(districts).get(0));
		assertTrue(items(districts).contains("Orchard"));

		name.setText("Ace Auto");
		// IME_ACTION_SEARCH submits the form just as the Search button does.
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		results(main, "1 results found");
		assertTrue(lastDirectoryRequest(), lastDirectoryRequest().endsWith("&companyname=Ace+Auto"));
		main.findViewById(R.id.search_image).performClick();
		// The form is rebuilt on return, so each view is looked up again; the typed name has been
		// kept.
		name = (EditText) main.findViewById(R.id.companyNameEditText);
		districts = (Spinner) main.findViewById(R.id.districtGallery);
		categories = (Spinner) main.findViewById(R.id.categoriesGallery);
		assertEquals("Ace Auto", name.getText().toString());
		districts.setSelection(2);
		categories.setSelection(3);
		// Reset empties the name and puts both spinners back on their first, "All" entry.
		main.findViewById(R.id.resetButton1).performClick();
		assertEquals("", name.getText().toString());
		assertEquals(0, districts.getSelectedItemPosition());
		assertEquals(0, categories.getSelectedItemPosition());

		main.findViewById(R.id.searchButton).performClick();
		ListView list = results(main, "24 results found");
		// One header, the first page of 20 companies, and one pending row.
		assertEquals(1 + 20 + 1, list.getAdapter().getCount());
		View ace = row(list, 1);
		// The address carries its postal code and a "(Map)" link, and the last text counts the
		// company's other outlets.
		assertEquals(Arrays.asList("Ace Auto Works", "10 Ubi Road 1 Ace Building\n#01-01 S(400000) (Map)", "6700 1000",
				"2 more outlets"), texts(ace));
		// Ace Auto Works is drawn on orange_menu_bg with a black title, while Dragon Spray Paint
		// has another background or none.
		assertEquals(R.drawable.orange_menu_bg, shadowOf(ace.findViewById(R.id.BodyLayout).getBackground()).getCreatedFromResId());
		assertEquals(Color.BLACK, ((TextView) ace.findViewById(R.id.companyTitle)).getCurrentTextColor());
		View dragon = row(list, 4);
		assertEquals("Dragon Spray Paint", ((TextView) dragon.findViewById(R.id.companyTitle)).getText().toString());
		assertTrue(dragon.findViewById(R.id.BodyLayout).getBackground() == null
				|| shadowOf(dragon.findViewById(R.id.BodyLayout).getBackground()).getCreatedFromResId() != R.drawable.orange_menu_bg);

		// Scrolling to the end shows the pending row, which asks for the next page.
		row(list, 21);
		waitUntil("the second page", () -> list.getAdapter().getCount() >= 1 + 24);
		assertTrue(lastDirectoryRequest(), server.requests().stream().anyMatch(r -> r.contains("action=motoringDirectory&ver=2&offset=20")));
		assertEquals("Zenith Car Detailing", ((TextView) row(list, 24).findViewById(R.id.companyTitle)).getText().toString());

		// A reply whose results are null shows the service alert and keeps the list.
		((MotoringDirectoryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContainer))
				.onResponse("{\"results\":null}", (byte) 39, null);
		waitForAlert("Service not available.");
		assertTrue(list.isShown());

		// Searched again, a later page failing without a network, then a refused refresh, keep the list shown.
		main.findViewById(R.id.search_image).performClick();
		main.findViewById(R.id.searchButton).performClick();
		ListView again = results(main, "24 results found");
		failNextPageThenRefresh(again, "motoringDirectory");
	}

	@Test
	public void outletsListTheOtherOutletsWithDialerAndMapLinks() {
		STCarsFragmentActivity main = openTile(3);
		main.findViewById(R.id.searchButton).performClick();
		ListView list = results(main, "24 results found");

		// The outlets open in a dialog fragment tagged "outlets", and idling lets its transaction
		// commit before it is looked up.
		row(list, 1).findViewById(R.id.outletLinkText).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ((OutletsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("outlets")).getDialog();
		assertEquals("Ace Auto Works", ((TextView) dialog.findViewById(R.id.companyTitle)).getText().toString());
		LinearLayout outlets = (LinearLayout) dialog.findViewById(R.id.outletList);
		// The "2 more outlets" row opens a dialog listing exactly those two.
		assertEquals(2, outlets.getChildCount());
		View first = outlets.getChildAt(0);
		assertEquals(Arrays.asList("100 Toa Payoh Lorong 8 Singapore(500000) (Map)", "6700 3000"), texts(first));
		// The second outlet has no phone, so only its address text is shown.
		assertEquals(Arrays.asList("200 Woodlands Loop Singapore(600000) (Map)"), texts(outlets.getChildAt(1)));

		first.findViewById(R.id.phone).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:6700 3000", dial.getDataString());

		clickSpan((TextView) first.findViewById(R.id.address));
		Intent map = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// Stored coordinates go straight into the maps URI, with no geocoding.
		assertEquals("https://maps.google.com/maps?q=1.3500,103.8500", map.getDataString());
		dialog.dismiss();

		// Bright Tyre House's outlet has no coordinates ("0.000000"), so its address is geocoded.
		row(list, 2).findViewById(R.id.outletLinkText).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		dialog = ((OutletsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("outlets")).getDialog();
		clickSpan((TextView) ((LinearLayout) dialog.findViewById(R.id.outletList)).getChildAt(0).findViewById(R.id.address));
		final Intent[] geocoded = new Intent[1];
		// Without coordinates the address is geocoded first, which is asynchronous, so the map
		// intent is polled for.
		waitUntil("the geocoded map", () -> (geocoded[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals("https://maps.google.com/maps?q=1.3410,103.7010", geocoded[0].getDataString());
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/maps/api/geocode/json?address=301+Bedok+North+Ave+3")));

		// Kingfisher Auto has no coordinates: its map link opens nothing, not the row built before it.
		row(list, 1);
		clickSpan((TextView) row(list, 11).findViewById(R.id.address));
		assertNull(shadowOf(main).getNextStartedActivity());
		// Rotating the device recreates the dialog through its empty constructor, with the same outlets.
		dialog = ((OutletsDialogFragment) rotate(main).getSupportFragmentManager().findFragmentByTag("outlets")).getDialog();
		assertEquals("Bright Tyre House", ((TextView) dialog.findViewById(R.id.companyTitle)).getText().toString());
		assertEquals(1, ((LinearLayout) dialog.findViewById(R.id.outletList)).getChildCount());
	}

	@Test
	public void rentalCompaniesSearchByNameAndCategory() {
		// Home tile 4 opens the rental companies search.
		STCarsFragmentActivity main = openTile(4);
		Spinner categories = (Spinner) main.findViewById(R.id.categoriesGallery);
		assertEquals(Arrays.asList("All Rental Types", "Car Rental", "Van Rental", "Limousine", "Lorry Rental"), items(categories));
		EditText name = (EditText) main.findViewById(R.id.companyNameEditText);
		name.setText("Van Hire");
		// Category position 2 is Van Rental.
		categories.setSelection(2);
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		ListView list = results(main, "4 results found");
		// The rental category goes out as its text, "Van+Rental", after the name.
		assertTrue(lastDirectoryRequest(), lastDirectoryRequest().contains("action=rentalcarsDirectory&ver=2&offset=0&companyname=Van+Hire&category=Van+Rental"));
		List<String> names = new ArrayList<String>();
		// The loop starts at 1 because position 0 is the header row.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) row(list, i).findViewById(R.id.companyTitle)).getText().toString());
		}
		assertEquals(Arrays.asList("Delta Van Hire", "Keppel Van Hire", "Prime Van Hire", "Value Van Hire"), names);
		View value = row(list, 4);
		assertEquals(Arrays.asList("Value Van Hire", "31 Orchard Road Value Building S(436351) (Map)", "6721 1021", "1 more outlet"), texts(value));
		value.findViewById(R.id.outletLinkText).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ((OutletsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("outlets")).getDialog();
		assertEquals(1, ((LinearLayout) dialog.findViewById(R.id.outletList)).getChildCount());

		// A reply whose results are null shows the service alert; a refresh failing without a network keeps the list.
		((RentalCarListingFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContainer))
				.onResponse("{\"results\":null}", (byte) 39, null);
		waitForAlert("Service not available.");
		// The API URL property is pointed at a closed local port, so the refresh that follows
		// fails and shows the no-data alert.
		System.setProperty("stcars.api.url", "http://127.0.0.1:1");
		((PullToRefreshListView) list).setRefreshing();
		waitForAlert("No data available now. Please try later.");
		assertTrue(list.isShown());
	}

	@Test
	public void rentalCarDetailsShowOverviewAndGallery() throws Exception {
		// Jackson maps the JSON keys onto RentalAds; the single photo URL points at the test
		// server so the gallery can load it.
		RentalAds ads = new ObjectMapper().readValue("{\"Rental\":{\"id\":\"501\",\"title\":\"Toyota Corolla Altis 1.6A\","
				+ "\"owner\":\"Alpha Car Rental\",\"weekday_rate\":\"$80\",\"weekend_rate\":\"$95\",\"promotion_rate\":\"$450\","
				+ "\"car_type_id\":\"13\",\"car_transmission_id\":\"Auto\",\"fuel\":\"Diesel\",\"engine_capacity\":\"1,598 cc\","
				+ "\"locations\":[{\"location\":[\"Ubi\"]}],\"SellerInfoOther\":[{\"contact\":\"9000 1111\"}],\"photos\":[{\"url\":\"" + server.url() + "/r501.jpg\"}]}}", RentalAds.class);
		Intent intent = new Intent().putExtra("ads", ads).putExtra("title", "Rental Cars");
		RentalCarDetailsFragmentActivity details = Robolectric.buildActivity(RentalCarDetailsFragmentActivity.class, intent).setup().get();
		// Idling lets the details fragment fill before its texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Rental Cars Details", text(details, R.id.txtHeader));
		assertEquals("Toyota Corolla Altis 1.6A", text(details, R.id.txtName));
		assertEquals("Alpha Car Rental", text(details, R.id.txtCompany));
		List<String> overview = texts(details.findViewById(R.id.tabDetailsFragment));
		// Each value is checked on its own, so a failure names the one that is absent; car type 13
		// shows as Mid-sized Sedan.
		for (String shown : new String[] { "$80", "$95", "$450", "Mid-sized Sedan", "1,598 cc", "Diesel", "Auto", "Ubi", "Tel: 9000 1111" }) {
			assertTrue(shown + " in " + overview, overview.contains(shown));
		}
		// Turning the device rebuilds the screen, and a rental without a fuel type shows too.
		details = rotate(details);
		assertTrue(texts(details.findViewById(R.id.tabDetailsFragment)).contains("$80"));
		// The same ad, now without a fuel type, goes into a separate activity, which must still
		// show the engine capacity.
		ads.rental.fuelType = null;
		Activity noFuel = Robolectric.buildActivity(RentalCarDetailsFragmentActivity.class, new Intent(intent).putExtra("ads", ads)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(noFuel.findViewById(R.id.tabDetailsFragment)).contains("1,598 cc"));

		Gallery tabs = (Gallery) details.findViewById(R.id.tabGallery);
		// A rental has two tabs, Overview and Gallery.
		assertEquals(2, tabs.getAdapter().getCount());
		assertEquals(Arrays.asList("Gallery"), texts(tabs.getAdapter().getView(1, null, tabs)));
		tabs.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) details.findViewById(R.id.imgGridView);
		assertNotNull(grid);
		assertEquals(1, grid.getAdapter().getCount());

		// An ad with no rental in it still opens, with the Overview tab alone.
		Intent empty = new Intent().putExtra("ads", new ObjectMapper().readValue("{\"Rental\":null}", RentalAds.class)).putExtra("title", "Rental Cars");
		details = Robolectric.buildActivity(RentalCarDetailsFragmentActivity.class, empty).setup().get();
		assertEquals(Arrays.asList("Overview"), tabs(details));
	}

	@Test
	public void allCategoriesSendsNoCategory() {
		STCarsFragmentActivity main = openTile(3);
		Spinner categories = (Spinner) main.findViewById(R.id.categoriesGallery);
		// The entry is looked up by its text, so the test does not depend on the category order.
		categories.setSelection(items(categories).indexOf("Car Wash"));
		main.findViewById(R.id.searchButton).performClick();
		results(main, "4 results found");
		assertTrue(lastDirectoryRequest(), lastDirectoryRequest().contains("&category=Car+Wash"));

		main.findViewById(R.id.search_image).performClick();
		((Spinner) main.findViewById(R.id.categoriesGallery)).setSelection(0);
		main.findViewById(R.id.searchButton).performClick();
		results(main, "24 results found");
		// All Categories sends no category parameter at all, not an empty one.
		assertFalse(lastDirectoryRequest(), lastDirectoryRequest().contains("category="));

		// Jurong sends its own key, not that of Jurong West.
		main.findViewById(R.id.search_image).performClick();
		Spinner districts = (Spinner) main.findViewById(R.id.districtGallery);
		districts.setSelection(items(districts).indexOf("Jurong"));
		main.findViewById(R.id.searchButton).performClick();
		results(main, "3 results found");
		// Jurong is looked up by exact text, so it sends its own key, 22.
		assertTrue(lastDirectoryRequest(), lastDirectoryRequest().contains("&district=22"));
	}

	@Test
	public void searchMatchingNothingShowsNoResultAndReturnsToTheForm() {
		STCarsFragmentActivity main = openTile(3);
		((EditText) main.findViewById(R.id.companyNameEditText)).setText("Nothing Like This");
		main.findViewById(R.id.searchButton).performClick();
		waitForAlert("No result found.");
		shadowOf(Looper.getMainLooper()).idle();
		// After the no-result alert, the search form fragment is back in the container, with the
		// typed name still in it.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof MotoringDirectoryFragment);
		assertEquals("Nothing Like This", ((EditText) main.findViewById(R.id.companyNameEditText)).getText().toString());
	}
}
