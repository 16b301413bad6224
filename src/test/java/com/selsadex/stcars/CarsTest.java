/*
 * Drives the car screens under Robolectric. Home tiles or menu rows open a list, scrolling and
 * pull-to-refresh page it, the search form filters it, and a tapped row opens the details screen
 * with its tabs. The static helpers open lists and ads, read row and tab texts, and tap text
 * links, and each test chains them in the order the UI needs: a list must be shown before an ad is
 * opened, and the details before a tab is read. Assertions check both what is shown and the
 * request strings recorded by the inherited `server`, so each paging, filter or refresh step is
 * verified on both sides.
 */
package com.selsadex.stcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsadex.stcars.activity.ImageViewerActivity;
import com.selsadex.stcars.fragment.OverviewFragment;
import com.selsadex.stcars.fragmentactivity.CarDetailsFragmentActivity;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;
import com.selsadex.stcars.parser.CarListParser;
import com.selsadex.stcars.util.HashKey;
import com.selsadex.stcars.vo.CarAds;
import com.selsadex.stcars.util.STCarsClickableText;
import com.selsadex.stcars.vo.CarList;
import com.selsadex.stcars.webservice.WebServices;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** New and used cars: lists, search, details with their tabs, photos and contact links, against the API stand-in. */
public class CarsTest extends AppTestCase {

	/** Taps a Home tile, or else a menu row, (0 new cars, 1 used cars) and waits for the list. */
	static ListView openList(STCarsFragmentActivity main, int tile, boolean fromMenu) {
		// Home and the side menu each hold an lvMenuItems view, so the lookup is scoped to the
		// chosen frame; otherwise it could find the other one.
		AdapterView<?> home = (AdapterView<?>) main.findViewById(fromMenu ? R.id.menu_frame : R.id.flContainer).findViewById(R.id.lvMenuItems);
		// getChildAt counts laid-out children, so the tile index must be among the rows already
		// built; the index also serves as position and id.
		home.performItemClick(home.getChildAt(tile), tile, tile);
		return waitForList(main);
	}

	/** The texts of each ad row joined with "|". */
	static List<String> joinedRows(ListView list) {
		// Joining a row's texts with "|" lets a single contains check match a label next to its
		// value, as in "Reg Date|25-Jan-2019".
		return rows(list).stream().map(row -> String.join("|", row)).collect(Collectors.toList());
	}

	static void scrollToEnd(ListView list) {
		// Selecting one before the last adapter position brings the list's tail into view, and
		// that is what makes the list ask for its next page.
		list.setSelection(list.getAdapter().getCount() - 2);
	}

	/** Taps the ad row at a list position (1 is the first ad) and waits for its details. */
	static Gallery openAd(STCarsFragmentActivity main, ListView list, int position) {
		// performItemClick needs a view, so the row is built through the adapter; position 0 is
		// not an ad, which is why 1 is the first.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The tab gallery can appear before the first tab's fragment fills its frame, so both are
		// waited for.
		waitUntil("the details", () -> shown(main, R.id.tabGallery) && tab(main) != null);
		return (Gallery) main.findViewById(R.id.tabGallery);
	}

	/** The texts of the tab's content, once it shows text containing the expected one. */
	static String tabText(Activity activity, String expected) {
		// Tabs fill asynchronously and a previous tab's content may still be shown, so the wait
		// matches on the expected text, not just on any content.
		waitUntil(expected, () -> tab(activity) != null && String.join("|", texts(tab(activity))).contains(expected));
		return String.join("|", texts(tab(activity)));
	}

	static View tab(Activity activity) {
		View frame = activity.findViewById(R.id.tabDetailsFragment);
		// Null rather than an exception while the frame is absent or empty, so waitUntil
		// conditions can call this repeatedly.
		return frame == null || ((ViewGroup) frame).getChildCount() == 0 ? null : ((ViewGroup) frame).getChildAt(0);
	}

	/** Taps the link covering the text's characters from start, as a tap on it would. */
	static void tapLink(TextView view, String start) {
		Spanned text = (Spanned) view.getText();
		// Only spans covering the first character of start are looked up, and the first of them is
		// clicked with the view, as Android passes it on a tap.
		int at = text.toString().indexOf(start);
		text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
	}

	@Test
	public void browseUsedCarsPagesAndRefreshes() {
		STCarsFragmentActivity main = launchHome();
		ListView list = openList(main, 1, false);
		// The total comes from the reply and covers every page: 17 ads, of which the first page
		// holds 15.
		assertEquals("17 results found", text(main, R.id.total_count));
		List<String> rows = joinedRows(list);
		assertEquals(15, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("Toyota Corolla Altis 1.6A") && rows.get(0).contains("$58,800"));
		// A sold car shows SOLD in place of its price.
		assertTrue(rows.get(3), rows.get(3).contains("SOLD"));
		// A registration date without a space shows whole.
		assertTrue(rows.get(11), rows.get(11).contains("Reg Date|25-Jan-2019"));

		scrollToEnd(list);
		// Page 2 adds the remaining 2 of the 17 ads to the first 15.
		waitUntil("page 2", () -> rows(list).size() == 17);
		assertTrue(joinedRows(list).get(16), joinedRows(list).get(16).contains("Hyundai Tucson 2.0A GLS"));
		// motoring=1 marks used cars; the key is HashKey.md5 of "1", and the page size of 15 is
		// sent as limit.
		assertTrue(server.requests().toString(), server.requests().toString().contains("action=ads&motoring=1&key=" + HashKey.md5("1") + "&page=2&limit=15"));

		// Requests are counted first, so only those sent by the refresh are searched for page 1.
		int before = server.requests().size();
		((PullToRefreshListView) list).setRefreshing();
		// A refresh replaces the list with page 1 alone, so the count drops from 17 back to 15.
		waitUntil("page 1 again", () -> rows(list).size() == 15);
		assertTrue(server.requests().subList(before, server.requests().size()).toString().contains("&page=1&"));

		// The new cars' rows show the seller and type, and POA without a price.
		ListView newCars = openList(main, 0, true);
		assertEquals("6 results found", text(main, R.id.total_count));
		assertEquals("|Honda Jazz|POA|Seller|Merlion Auto Pte Ltd|Type|Hatchback", joinedRows(newCars).get(1));
		// The Mazda's photos have no main one: its thumbnail is the first photo, not the placeholder.
		ImageView mazda = (ImageView) newCars.getAdapter().getView(6, null, newCars).findViewById(R.id.carThumbImage);
		// Thumbnails load asynchronously, so this waits until the drawable is no longer built from
		// the placeholder resource.
		waitUntil("the Mazda's thumbnail", () -> shadowOf(mazda.getDrawable()).getCreatedFromResId() != R.drawable.img_no_photo_thumb);

		// Opened again, a later page failing without a network, then a refused refresh, keep the list shown.
		ListView again = openList(main, 1, true);
		failNextPageThenRefresh(again, "ads");
		assertTrue(again.getOnItemClickListener() != null);

		// Re-created by Android under the search form, the list shows again on back.
		STCarsFragmentActivity screen = Robolectric.buildActivity(STCarsFragmentActivity.class, main.getIntent()).setup().get();
		openList(screen, 0, false);
		screen.findViewById(R.id.search_image).performClick();
		waitUntil("the search form", () -> shown(screen, R.id.searchButton));
		// rotate returns the rebuilt activity, and the old one is not used after this.
		STCarsFragmentActivity turned = rotate(screen);
		turned.onBackPressed();
		waitForList(turned);
		// The rebuilt list must again show the new-car total of 6, not the used one.
		assertEquals("6 results found", text(turned, R.id.total_count));
	}

	/** The used car pages asked for so far. */
	List<String> pages() {
		List<String> pages = new ArrayList<String>();
		for (String request : server.requests()) {
			if (request.contains("action=ads&")) {
				// Keeps only the page number of each matching request; a request without &page=
				// would be kept whole, since the pattern then does not match.
				pages.add(request.replaceAll(".*&page=(\\d+).*", "$1"));
			}
		}
		return pages;
	}

	@Test
	public void pagingStopsOnceTheTotalIsHeld() {
		STCarsFragmentActivity main = launchHome();
		ListView list = openList(main, 1, false);
		// The condition scrolls each time it is checked, so each page that arrives asks for the
		// next, until the adapter holds 18 positions for the 17 ads.
		waitUntil("the end of the list", () -> {
			scrollToEnd(list);
			return list.getAdapter().getCount() == 18;
		});
		assertEquals(17, rows(list).size());
		List<String> pages = pages();
		scrollToEnd(list);
		// This condition holds at once and is used only for its wait step, so any request the last
		// scroll would send gets a chance to be recorded before the comparison.
		waitUntil("a last layout", () -> true);
		assertEquals(pages, pages());
	}

	@Test
	public void failedFirstPageShowsTheErrorAlert() {
		// The failure is set before launch, so the very first ads request fails.
		server.failAction("ads");
		STCarsFragmentActivity main = launchHome();
		// The tile is tapped by hand, because openList would wait for a list that never appears
		// here.
		AdapterView<?> home = (AdapterView<?>) main.findViewById(R.id.flContainer).findViewById(R.id.lvMenuItems);
		home.performItemClick(home.getChildAt(1), 1, 1);
		waitForAlert("Service not available.");
		assertFalse(main.findViewById(R.id.car_list).isShown());
	}

	@Test
	public void searchSendsFiltersAndShowsMatches() {
		STCarsFragmentActivity main = launchHome();
		// The make and model spinners are filled from the articleCategories reply, so the form is
		// opened only once that request has gone out.
		waitUntil("the makes and models", () -> server.requests().toString().contains("action=articleCategories"));
		openList(main, 0, false);
		main.findViewById(R.id.search_image).performClick();
		waitUntil("the search form", () -> shown(main, R.id.searchButton));
		Spinner make = (Spinner) main.findViewById(R.id.makeGallery);
		assertEquals("Toyota", texts(make.getAdapter().getView(5, null, make)).get(0));
		make.setSelection(5);
		Spinner model = (Spinner) main.findViewById(R.id.modelGallery);
		// Picking a make reloads the model spinner; Toyota has 4 entries.
		waitUntil("Toyota's models", () -> model.getCount() == 4);
		assertEquals("Corolla Altis", texts(model.getAdapter().getView(2, null, model)).get(0));
		model.setSelection(2);
		((Spinner) main.findViewById(R.id.minimumPriceGallery)).setSelection(4);
		((Spinner) main.findViewById(R.id.maximumPriceGallery)).setSelection(5);
		((Spinner) main.findViewById(R.id.typeGallery)).setSelection(5);
		((Spinner) main.findViewById(R.id.coeGallery)).setSelection(1);
		// The model selection can be reset while models reload, so the wait confirms it held
		// before searching.
		waitUntil("the selections", () -> model.getSelectedItemPosition() == 2);
		main.findViewById(R.id.searchButton).performClick();
		ListView list = waitForList(main);
		assertEquals("1 results found", text(main, R.id.total_count));
		assertTrue(joinedRows(list).get(0), joinedRows(list).get(0).contains("Toyota"));
		String sent = server.requests().get(server.requests().size() - 1);
		// The chosen model's name is sent as keyword with "+" for a space, and each spinner adds
		// its own parameter in this order.
		assertTrue(sent, sent.endsWith("&make=1&keyword=Corolla+Altis&min=100000&max=150000&carType=5&engineCap=a"));

		main.findViewById(R.id.search_image).performClick();
		waitUntil("the search form", () -> shown(main, R.id.searchButton));
		((EditText) main.findViewById(R.id.searchEditText)).setText("Lamborghini");
		main.findViewById(R.id.searchButton).performClick();
		// An empty result shows the alert and then returns to the form.
		waitForAlert("No result found.");
		waitUntil("the form again", () -> shown(main, R.id.searchButton));
		sent = server.requests().get(server.requests().size() - 1);
		// The form keeps the earlier filters; only the typed keyword replaces the model name, and
		// it comes first in the query.
		assertTrue(sent, sent.endsWith("&keyword=Lamborghini&make=1&min=100000&max=150000&carType=5&engineCap=a"));
	}

	@Test
	public void carDetailsShowTheirTabs() {
		STCarsFragmentActivity main = launchHome();
		Gallery tabs = openAd(main, openList(main, 0, false), 1);
		assertEquals("Toyota Corolla Altis", text(main, R.id.txtName));
		// This new car has more than one price-history entry, so it gets a Financial tab.
		assertEquals(List.of("Overview", "Financial", "Specifications", "Features", "Gallery"), tabs(main));
		String overview = tabText(main, "Orchid Motors Pte Ltd");
		assertTrue(overview, overview.contains("1.6 Standard") && overview.contains("1.6 Elegance") && overview.contains("$116,888"));

		// The second sub-model's Features button opens Features on that sub-model.
		View elegance = ((ViewGroup) tab(main).findViewById(R.id.carSubModelsList)).getChildAt(1);
		elegance.findViewById(R.id.featuresButton).performClick();
		// Features is tab index 3.
		waitUntil("the Features tab", () -> tabs.getSelectedItemPosition() == 3);
		assertTrue(tabText(main, "Sunroof").contains("Wireless charger"));
		// The header price follows the sub-model whose button was pressed.
		assertEquals("$116,888", text(main, R.id.priceValue));

		// Picking the first sub-model shows its price.
		((Spinner) main.findViewById(R.id.selectCarModel)).setSelection(0);
		// Selecting sub-model 0 in the header spinner updates the price without reopening the ad.
		waitUntil("the first sub-model's price", () -> text(main, R.id.priceValue).equals("$109,888"));

		tabs.setSelection(0);
		// The Overview must be shown again before its sub-model list is looked up.
		tabText(main, "Orchid Motors Pte Ltd");
		((ViewGroup) tab(main).findViewById(R.id.carSubModelsList)).getChildAt(0).findViewById(R.id.specsButton).performClick();
		// The Specifications button selects tab index 2.
		waitUntil("the Specifications tab", () -> tabs.getSelectedItemPosition() == 2);
		assertTrue(tabText(main, "Inline-4 16V").contains("MacPherson strut"));

		tabs.setSelection(1);
		// The Financial tab draws its price history in a web view.
		waitUntil("the price history chart", () -> tab(main) != null && tab(main).findViewById(R.id.wvGraph) != null);

		// 5005's distributor has no corporate account: its list row shows no seller.
		ListView newCars = openList(main, 0, true);
		// Joined row 4 is the fifth ad, 5005, and "-" stands in its seller field.
		assertTrue(joinedRows(newCars).get(4), joinedRows(newCars).get(4).contains("|Seller|-|"));
		// Adapter position 5 is that same ad, because position 0 is not an ad.
		openAd(main, newCars, 5);
		tabText(main, "Orchid Motors Ubi");

		// A used car: Overview, Additional Info and Gallery.
		Gallery used = openAd(main, openList(main, 1, true), 1);
		assertEquals(List.of("Overview", "Additional Info", "Gallery"), tabs(main));
		String usedOverview = tabText(main, "Tan Ah Kow");
		assertTrue(usedOverview, usedOverview.contains("$58,800") && usedOverview.contains("Well kept, full agent service record."));
		used.setSelection(1);
		tabText(main, "Accident free. Viewing by appointment.");

		// Turning the device keeps the details and their tab, rebuilt from the saved ad.
		STCarsFragmentActivity rotated = rotate(main);
		// Rotation rebuilds the used-car tab set and keeps tab 1 selected.
		assertEquals(List.of("Overview", "Additional Info", "Gallery"), tabs(rotated));
		tabText(rotated, "Accident free. Viewing by appointment.");
		((Gallery) rotated.findViewById(R.id.tabGallery)).setSelection(0);
		tabText(rotated, "Tan Ah Kow");
		openAd(rotated, openList(rotated, 0, true), 1);
		// A new car's details must also survive a rotation.
		tabText(rotate(rotated), "Orchid Motors Pte Ltd");
	}

	@Test
	public void financialTabOnlyWithMoreThanOnePriceHistoryEntry() {
		STCarsFragmentActivity main = launchHome();
		// 5002 has one price-history entry, 5004 two; both from an authorised distributor.
		ListView list = openList(main, 0, false);
		openAd(main, list, 2);
		// Ad 5002, with a single history entry, gets no Financial tab.
		assertEquals(List.of("Overview", "Specifications", "Features", "Gallery"), tabs(main));
		main.onBackPressed();
		waitUntil("the list", () -> shown(main, R.id.car_list));
		// The list is looked up again after Back instead of reusing the earlier view.
		openAd(main, (ListView) main.findViewById(R.id.car_list), 4);
		assertEquals(List.of("Overview", "Financial", "Specifications", "Features", "Gallery"), tabs(main));
	}

	@Test
	public void galleryPhotoOpensTheViewerOnIt() {
		STCarsFragmentActivity main = launchHome();
		Gallery tabs = openAd(main, openList(main, 1, false), 1);
		tabs.setSelection(2);
		waitUntil("the photos", () -> tab(main) != null && tab(main).findViewById(R.id.imgGridView) != null
				&& ((AdapterView<?>) tab(main).findViewById(R.id.imgGridView)).getCount() == 2);
		AdapterView<?> grid = (AdapterView<?>) tab(main).findViewById(R.id.imgGridView);
		// Tapping the second photo must start the viewer on index 1, with every URL passed in the
		// urls extra.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
		Activity photos = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
		ViewPager pager = (ViewPager) photos.findViewById(R.id.carImageViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(viewer.getStringArrayListExtra("urls").get(1).endsWith("/img/used6001b.jpg"));
	}

	@Test
	public void featuredCarDetailsOpenAsAndroidStartsThem() {
		// The one-element array lets the callback lambda store the parsed list.
		final CarList[] featured = new CarList[1];
		// Request id 13 with "&isfeatured=1" fetches the featured list, and the reply goes
		// straight through CarListParser.
		WebServices.getNewCarList((byte) 13, (response, id, e) -> new CarListParser(response, id,
				(token, value, json) -> featured[0] = (CarList) value).execute(), 1, "&isfeatured=1");
		waitUntil("the featured cars", () -> featured[0] != null);
		// A paper value is set, so the price assertion below shows that the header price does not
		// come from it.
		featured[0].baseCar.adsList.get(0).childCar.car.paperValue = "$30,000";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailsFragmentActivity.class)
				.putExtra("ads", featured[0].baseCar.adsList.get(0)).putExtra("title", "NEW CARS").putExtra("isFeatured", true);
		Activity details = Robolectric.buildActivity(CarDetailsFragmentActivity.class, intent).setup().get();
		assertEquals("Featured Cars Details", text(details, R.id.txtHeader));
		assertEquals("Toyota", text(details, R.id.txtName));
		assertEquals("$109,888", text(details, R.id.priceValue));
		assertEquals("Orchid Motors Pte Ltd", text(details, R.id.txtCompany));
		assertEquals(List.of("Overview", "Financial", "Specifications", "Features", "Gallery"), tabs(details));
		String overview = tabText(details, "Orchid Motors Leng Kee");
		assertTrue(overview, overview.contains("Distributor Details") && overview.contains("98 kW"));
		// Its own spec gives no fuel code.
		((Gallery) details.findViewById(R.id.tabGallery)).setSelection(2);
		assertTrue(tabText(details, "1,598 cc").contains("CVT"));

		// A used car whose registration date has no space, from a distributor without a corporate account.
		CarAds used = new CarAds();
		used.childCar.car.registrationDate = "15-Mar-2016";
		used.childCar.car.dealerType = "Authorised Distributors";
		// new Intent(intent) copies the featured intent's extras; the puts then replace the ad,
		// the title and the flag.
		details = Robolectric.buildActivity(CarDetailsFragmentActivity.class, new Intent(intent).putExtra("ads", used).putExtra("title", "USED CARS")
				.putExtra("isFeatured", false)).setup().get();
		assertTrue(tabText(details, "15-Mar-2016").contains("Distributor Details"));

		// Opened without an ad, the screen still shows from either menu.
		for (String menu : List.of("NEW CARS", "USED CARS")) {
			Activity empty = Robolectric.buildActivity(CarDetailsFragmentActivity.class, new Intent().putExtra("title", menu)).setup().get();
			// Without an ad, the header is still built from the menu title, as in "USED CARS
			// Details".
			assertEquals(menu + " Details", text(empty, R.id.txtHeader));
		}
	}

	@Test
	public void contactLinksOpenDialerEmailAndMap() {
		STCarsFragmentActivity main = launchHome();
		openAd(main, openList(main, 0, false), 1);
		tabText(main, "Orchid Motors Ubi");
		// Child 1 of the showrooms is the Ubi branch.
		View ubi = ((ViewGroup) tab(main).findViewById(R.id.showrooms)).getChildAt(1);
		// The label and both numbers form one text, so each number is a link span inside it.
		assertEquals(List.of("Tel: 6741 5678 / 9001 2345"), texts((View) ubi.findViewById(R.id.txtTelephone).getParent()));
		tapLink((TextView) ubi.findViewById(R.id.txtTelephone), "6741 5678");
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The tel: URI keeps the number's space exactly as shown.
		assertEquals("tel:6741 5678", dial.getDataString());
		tapLink((TextView) ubi.findViewById(R.id.txtAddressWithMapLink), "Map");
		Intent[] map = new Intent[1];
		// The map link first geocodes the address, which is asynchronous, so the started map
		// intent is polled for.
		waitUntil("the map", () -> (map[0] = shadowOf(main).getNextStartedActivity()) != null);
		// The map URI is the map_url string followed by the geocoded "lat,lng".
		assertEquals(main.getString(R.string.map_url) + "1.3301,103.8986", map[0].getDataString());
		assertTrue(server.requests().toString().contains("/maps/api/geocode/json?address=15+Ubi+Avenue+4"));

		openAd(main, openList(main, 1, true), 8);
		tabText(main, "kumar@mail.example");
		// For this used ad, contactNumbersD sends an email, not a dial.
		main.findViewById(R.id.contactNumbersD).performClick();
		Intent email = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("kumar@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// Dialer links made for the Overview or for the screen draw in the link colour and dial from the screen.
		TextPaint paint = new TextPaint();
		// A link made for the Overview fragment draws in blue_link.
		new STCarsClickableText("6745 1200", (OverviewFragment) main.getSupportFragmentManager().findFragmentById(R.id.tabDetailsFragment),
				null, "launchDialer").updateDrawState(paint);
		assertEquals(main.getResources().getColor(R.color.blue_link), paint.getColor());
		// A link made for the activity dials even when onClick is given a null view.
		new STCarsClickableText("6745 1200", main, null, "launchDialer").onClick(null);
		assertEquals("tel:6745 1200", shadowOf(main).getNextStartedActivity().getDataString());

		// A corporate seller's branch shows its numbers once, after one "Tel:".
		openAd(main, openList(main, 1, true), 2);
		tabText(main, "Auto Hub Ubi");
		View ubiHub = ((ViewGroup) tab(main).findViewById(R.id.parallelImporterLayout)).getChildAt(0);
		// The branch's numbers are joined after one "Tel:" inside contactNumberContainer.
		assertEquals(List.of("Tel: 6745 1200 / 9111 2222"), texts(ubiHub.findViewById(R.id.contactNumberContainer)));

		// A contact person without a name (6006) still shows the number.
		openAd(main, openList(main, 1, true), 6);
		tabText(main, "Tel: 9333 4444");
	}
}
