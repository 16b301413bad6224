/*
 * Covers the commercial vehicle screens: used and new lists opened from Home or by menu title,
 * their paging and refresh, the search form's filters, and the details tabs. The field main holds
 * the current activity and is replaced after every rotation or re-creation, and the private
 * helpers all read it, so they act on the activity the test last assigned. Page size comes from
 * the static WebServices.AD_LIMIT. One test lowers it, and the @After method sets it back to 15
 * for the tests that follow. Search results are checked both as row texts and against the last
 * list request the server recorded.
 */
package com.selsadex.stcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selsadex.stcars.db.DbAdapter;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;
import com.selsadex.stcars.util.Utils;
import com.selsadex.stcars.webservice.WebServices;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Used and new commercial vehicle lists, their search and details, against the API stand-in. */
public class CommercialVehiclesTest extends AppTestCase {

	/**
	 * Read by every helper, so it must be reassigned whenever rotate or a rebuild yields a new
	 * activity.
	 */
	private STCarsFragmentActivity main;

	@After
	public void restorePageSize() {
		// AD_LIMIT is static, so a lowered value would otherwise carry over into later tests.
		WebServices.AD_LIMIT = 15;
	}

	@Test
	public void usedListShowsCountRowsPagesAndRefreshes() {
		// With 2 per page, the 3 used vehicles span two pages; the limit is set before launch so
		// the first request already uses it.
		WebServices.AD_LIMIT = 2;
		main = launchHome();
		// Home tile 2 is the used commercial vehicles list.
		tap((ListView) main.findViewById(R.id.lvMenuItems), 2);
		ListView list = waitForList(main);
		assertEquals("3 results found", text(main, R.id.total_count));
		assertEquals(Arrays.asList(
				Arrays.asList("", "Toyota Hiace 3.0M Panel Van", "Price", "$38,800", "Capacity", "2,982 cc", "Reg Date", "21-Jul-2017"),
				Arrays.asList("", "Mitsubishi Canter 3.0M 14ft", "Price", "$45,000", "Capacity", "2,998 cc", "Reg Date", "04-Mar-2019")),
				rows(list));
		// Showing the last row asks for page 2.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		waitUntil("page 2", () -> rows(list).size() == 3);
		assertEquals(Arrays.asList("", "Mitsubishi Fuso Rosa 4.9M 25 Seats", "Price", "SOLD", "Capacity", "4,899 cc", "Reg Date", "10-Oct-2016"),
				rows(list).get(2));
		// motoring=0 marks commercial vehicles, and the lowered page size goes out as limit=2.
		assertTrue(server.requests().stream().anyMatch(r -> r.contains("action=ads&motoring=0") && r.contains("&page=2&limit=2")));

		((com.handmark.pulltorefresh.library.PullToRefreshListView) list).setRefreshing();
		waitUntil("the refreshed page 1", () -> rows(list).size() == 2);
		// Page 1 is requested twice: on opening and on the refresh.
		assertEquals(2, server.requests().stream().filter(r -> r.contains("action=ads&motoring=0") && r.contains("&page=1&")).count());

		// Opened again, a later page failing without a network, then a refused refresh, keep the list shown.
		main.onMenuSelected("USED COMMERCIAL VEHICLES");
		ListView again = waitForList(main);
		failNextPageThenRefresh(again, "ads");
		assertTrue(again.getOnItemClickListener() != null);

		// Re-created by Android under the search form, the list shows again on back.
		main = Robolectric.buildActivity(STCarsFragmentActivity.class, main.getIntent()).setup().get();
		main.onMenuSelected("New Commercial Vehicles");
		waitForList(main);
		openSearch();
		main = rotate(main);
		main.onBackPressed();
		waitForList(main);
		// After Back, the rebuilt list shows the new commercial total of 3.
		assertEquals("3 results found", text(main, R.id.total_count));
	}

	@Test
	public void newListRowsShowPower() {
		main = launchHome();
		main.onMenuSelected("New Commercial Vehicles");
		ListView list = waitForList(main);
		assertEquals("3 results found", text(main, R.id.total_count));
		assertEquals(Arrays.asList(
				Arrays.asList("", "Toyota Hiace 2.8M Panel Van", "Price", "$96,888", "Capacity", "2,755 cc", "Power", "130 kW"),
				Arrays.asList("", "Isuzu NPR 3.0M 14ft", "Price", "$118,000", "Capacity", "2,999 cc", "Power", "110 kW"),
				Arrays.asList("", "Toyota Coaster 4.0M 29 Seats", "Price", "-", "Capacity", "4,009 cc", "Power", "110 kW")),
				rows(list));
		// New commercial vehicles use action=newads instead of action=ads.
		assertTrue(server.requests().stream().anyMatch(r -> r.contains("action=newads&motoring=0")));
	}

	@Test
	public void searchSendsTheChosenFiltersAndShowsTheMatches() {
		main = launchHome();
		// The make spinner lists the models the splash synced into the database.
		waitUntil("the commercial models", () -> {
			// 21 is the make id the Toyota search later sends as make=21; the form is opened only
			// once the database holds its models.
			List<String> models = new DbAdapter(main).getModels(main, 21, 0, 0);
			return models != null && !models.isEmpty();
		});
		main.onMenuSelected("New Commercial Vehicles");
		waitForList(main);
		openSearch();
		choose(R.id.makeGallery, "Toyota");
		choose(R.id.modelGallery, "Hiace");
		choose(R.id.minimumPriceGallery, "$70,000");
		choose(R.id.maximumPriceGallery, "$100,000");
		choose(R.id.typeGallery, "Van");
		assertEquals(Arrays.asList(Arrays.asList("", "Toyota Hiace 2.8M Panel Van", "Price", "$96,888", "Capacity", "2,755 cc", "Power", "130 kW")),
				search());
		// Prices go out as bare numbers, the model as keyword, and Van as carType=3.
		assertTrue(lastList().endsWith("&make=21&keyword=Hiace&min=70000&max=100000&carType=3"));

		main.onMenuSelected("USED COMMERCIAL VEHICLES");
		waitForList(main);
		openSearch();
		((TextView) main.findViewById(R.id.searchEditText)).setText("Canter");
		choose(R.id.fromRegYearGallery, "2018");
		assertEquals(Arrays.asList(Arrays.asList("", "Mitsubishi Canter 3.0M 14ft", "Price", "$45,000", "Capacity", "2,998 cc", "Reg Date", "04-Mar-2019")),
				search());
		// Only the filters that were set are sent: here the keyword and the lower registration
		// year.
		assertTrue(lastList().endsWith("&keyword=Canter&regfrom=2018"));

		// Back on the form, Reset clears it; it offers make, model and the upper registration year too.
		openSearch();
		main.findViewById(R.id.resetButton1).performClick();
		choose(R.id.makeGallery, "Mitsubishi");
		choose(R.id.modelGallery, "Fuso Rosa");
		choose(R.id.toRegYearGallery, "2017");
		assertEquals("Mitsubishi Fuso Rosa 4.9M 25 Seats", search().get(0).get(1));
		// Mitsubishi is make 24, and the space in "Fuso Rosa" goes out as "+".
		assertTrue(lastList().endsWith("&make=24&keyword=Fuso+Rosa&regto=2017"));

		// Rotated on the results, Back shows that form again, and it still searches used vehicles.
		main = rotate(main);
		main.onBackPressed();
		search();
		// After rotation and Back, the form still searches used vehicles (action=ads), not newads.
		assertTrue(lastList(), lastList().contains("action=ads&"));
	}

	@Test
	public void detailsOfANewVehicleShowItsOwnValuesInEachTab() {
		main = launchHome();
		main.onMenuSelected("New Commercial Vehicles");
		tap(waitForList(main), 1);
		waitUntil("the details", () -> main.findViewById(R.id.tabGallery) != null);
		assertEquals("Toyota Hiace 2.8M Panel Van", text(main, R.id.txtName));
		assertEquals("$96,888", text(main, R.id.priceValue));
		assertEquals("Orchid Motors Pte Ltd", text(main, R.id.txtCompany));
		ImageView photo = (ImageView) main.findViewById(R.id.imgMasterImage);
		waitUntil("the main photo", () -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 4);
		assertEquals(Arrays.asList("Overview", "Financial", "Specifications", "Gallery"), tabs(main));

		List<String> overview = tab(main, 0);
		assertTrue(overview.toString(), overview.containsAll(Arrays.asList("$96,888", "Van", "2,755 cc", "130 kW", "420 Nm",
				"5-speed Manual", "Distributor Details", "Orchid Motors Pte Ltd")));

		tab(main, 1);
		WebView graph = (WebView) main.findViewById(R.id.wvGraph);
		// Robolectric does not load pages in a WebView, so onPageFinished is called by hand; the
		// client then loads a javascript drawChart call carrying both prices.
		shadowOf(graph).getWebViewClient().onPageFinished(graph, shadowOf(graph).getLastLoadedUrl());
		String chart = shadowOf(graph).getLastLoadedUrl();
		assertTrue(chart, chart.startsWith("javascript:drawChart(") && chart.contains("93888") && chart.contains("96888"));

		List<String> specs = tab(main, 2);
		assertTrue(specs.toString(), specs.containsAll(Arrays.asList("2,755 cc", "Inline-4 Turbo", "15.6:1", "130 kW", "420 Nm", "Van", "RWD", "(5380 X 1880 X 2285) mm", "6.2 m3")));

		tab(main, 3);
		// The Gallery tab is index 3 here, because new commercial vehicles have no Features tab.
		assertEquals(2, ((AdapterView<?>) main.findViewById(R.id.imgGridView)).getAdapter().getCount());
	}

	@Test
	public void typeFilterSendsTheIdOfTheChosenType() {
		main = launchHome();
		// Each entry pairs a type with the vehicle it should find; the expected carType comes from
		// Utils.getCommercialTypeId, so the test follows the app's own mapping.
		for (String[] type : new String[][] { { "Van", "Toyota Hiace 3.0M Panel Van" },
				{ "Truck", "Mitsubishi Canter 3.0M 14ft" }, { "Bus/Mini Bus", "Mitsubishi Fuso Rosa 4.9M 25 Seats" } }) {
			// The list is reopened each round, so every search starts from a fresh form.
			main.onMenuSelected("USED COMMERCIAL VEHICLES");
			waitForList(main);
			openSearch();
			choose(R.id.typeGallery, type[0]);
			assertEquals(type[1], search().get(0).get(1));
			assertTrue(lastList().endsWith("&carType=" + Utils.getCommercialTypeId(type[0])));
		}
	}

	@Test
	public void detailsOfAUsedVehicleHaveNoSpecificationsTab() {
		main = launchHome();
		main.onMenuSelected("USED COMMERCIAL VEHICLES");
		tap(waitForList(main), 1);
		waitUntil("the details", () -> main.findViewById(R.id.tabGallery) != null);
		assertEquals("Direct Seller", text(main, R.id.txtCompany));
		assertEquals(Arrays.asList("Overview", "Additional Info", "Gallery"), tabs(main));
		assertTrue(tab(main, 0).containsAll(Arrays.asList("$38,800", "142,000 km", "$6,200 /yr", "21-Jul-2017", "Lim Boon Huat")));
		assertTrue(tab(main, 1).contains("Tailgate replaced 2023."));

		// Rotating the device recreates the details through their empty constructor.
		main = rotate(main);

		// 7003's registration date has no space and its distributor no corporate account.
		main.onMenuSelected("USED COMMERCIAL VEHICLES");
		// Position 3 is the third vehicle, 7003.
		tap(waitForList(main), 3);
		waitUntil("its details", () -> main.findViewById(R.id.tabGallery) != null);
		assertTrue(tab(main, 0).containsAll(Arrays.asList("10-Oct-2016", "Distributor Details")));
	}

	// ---------------------------------------------------------------- helpers

	private void openSearch() {
		main.findViewById(R.id.search_image).performClick();
		// The Search button exists only while the form is shown.
		waitUntil("the search screen", () -> main.findViewById(R.id.searchButton) != null);
	}

	/** Picks the entry with that text in the spinner, as a user would from its drop-down. */
	private void choose(int spinnerId, String entry) {
		Spinner spinner = (Spinner) main.findViewById(spinnerId);
		// A hidden spinner means the filter is not offered on this form, so that fails here
		// instead of being silently selected.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		for (int i = 0; i < spinner.getCount(); i++) {
			if (texts(spinner.getAdapter().getView(i, null, spinner)).contains(entry)) {
				spinner.setSelection(i);
				// Selection listeners run on the main looper, for example to reload models after a
				// make; idling lets them finish before the next choice.
				shadowOf(android.os.Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(entry + " is not offered");
	}

	/** Taps Search and returns the rows of the list it opens. */
	private List<List<String>> search() {
		int before = server.requests().size();
		main.findViewById(R.id.searchButton).performClick();
		// The results count as ready only when the form is gone, a new request has been recorded,
		// and the count is visible.
		waitUntil("the results", () -> main.findViewById(R.id.searchButton) == null
				&& server.requests().size() > before && main.findViewById(R.id.total_count) != null
				&& main.findViewById(R.id.total_count).getVisibility() == View.VISIBLE);
		return rows((ListView) main.findViewById(R.id.car_list));
	}

	/** The query of the last list request. */
	private String lastList() {
		String last = null;
		for (String request : server.requests()) {
			// "ads&motoring=0" matches both action=ads and action=newads; the result is null if
			// neither was sent.
			if (request.contains("ads&motoring=0")) {
				last = request;
			}
		}
		return last;
	}
}
