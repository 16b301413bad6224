/*
 * Tests the guides and articles list, reading and sharing an article, article search, the COE
 * price list and history graph, and the About Us page. Each test starts from a freshly launched
 * app that talks to the local API server. Most tests open a screen from Home's menu list by
 * position after launchSynced has waited for the sync, then poll with waitUntil until the
 * asynchronous replies have filled the views. Request counts come from the server's log of request
 * lines, which shows which pages and parameters were sent.
 */
package com.selsadex.stcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsadex.stcars.fragment.ArticleSearchFragment;
import com.selsadex.stcars.fragment.WebviewFragment;
import com.selsadex.stcars.fragmentactivity.STCarsFragmentActivity;
import com.selsadex.stcars.util.HashKey;
import com.selsadex.stcars.vo.ArticleCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Guides & articles (list, reading, search), COE results and history, About Us. */
public class ArticlesCoeTest extends AppTestCase {

	/** Opens Home's "GUIDES & ARTICLES" tile and waits for the list's count. */
	static STCarsFragmentActivity openArticles() {
		// Waits for the splash's sync to finish before the menu is tapped.
		STCarsFragmentActivity main = launchSynced();
		// Position 5 of Home's menu list is the guides and articles tile.
		tap((ListView) main.findViewById(R.id.lvMenuItems), 5);
		waitForList(main);
		return main;
	}

	/** Titles of the list's articles (row 0 is the pull-to-refresh header). */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// Starts at 1 to skip the header. Rows without a title view, such as the loading row, add
		// nothing.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.title) != null) {
				titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
			}
		}
		return titles;
	}

	long requests(String part) {
		// Counts every logged request that contains the fragment, so callers pass fragments narrow
		// enough to single one out, such as &pg=2&limit=15.
		return server.requests().stream().filter(r -> r.contains(part)).count();
	}

	/** Opens the search form from the list's search icon and searches with a keyword and a category. */
	void search(STCarsFragmentActivity main, String keyword, String category) {
		main.findViewById(R.id.search_image).performClick();
		// The icon swaps the list for the search form, and idling lets that transaction run so the
		// form's views exist.
		shadowOf(Looper.getMainLooper()).idle();
		Spinner categories = (Spinner) main.findViewById(R.id.categoriesGallery);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < categories.getAdapter().getCount(); i++) {
			names.add(((ArticleCategory) categories.getAdapter().getItem(i)).name);
		}
		// The spinner shows All Categories first, then the server's categories. The assertion
		// fixes this order so that indexOf picks the intended entry.
		assertEquals(Arrays.asList("All Categories", "Guides", "News", "Reviews"), names);
		((EditText) main.findViewById(R.id.companyNameEditText)).setText(keyword);
		categories.setSelection(names.indexOf(category));
		main.findViewById(R.id.searchButton).performClick();
	}

	@Test
	public void articleListShowsCountRowsPagesAndRefreshes() {
		STCarsFragmentActivity main = openArticles();
		// The total comes from the server and counts all 18 articles, not just those loaded.
		assertEquals("18 results found", text(main, R.id.total_count));
		ListView list = (ListView) main.findViewById(R.id.car_list);
		// Header, plus page 1's 15 articles, plus the pending row: 1 + 15 + 1 = 17.
		assertEquals(1 + 15 + 1, list.getAdapter().getCount());
		View first = list.getAdapter().getView(1, null, list);
		// Each row shows the title and then the summary.
		assertEquals(Arrays.asList("COE premiums climb in latest bidding", "Short summary of: COE premiums climb in latest bidding."),
				texts(first));
		ImageView thumbnail = (ImageView) first.findViewById(R.id.carThumbImage);
		// Polls until the thumbnail is no longer the no-photo placeholder resource.
		waitUntil("the thumbnail", () -> shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.img_no_photo_thumb);

		// Scrolling to the end shows the pending row, which asks for page 2.
		list.getAdapter().getView(16, null, list);
		// Page 2 brings the remaining 3 articles: 15 + 3 = 18.
		waitUntil("page 2", () -> titles(list).size() == 18);
		// Page 2 must be asked for exactly once, even though the pending row was built more than
		// once.
		assertEquals(1, requests("&pg=2&limit=15"));
		assertEquals("Guide: selling your car privately", titles(list).get(17));
		// The short last page ends paging: the loading row goes.
		waitUntil("the end of the list", () -> {
			// Builds the last view again so the adapter notices there is no more data. It is
			// polled because that change comes after the reply.
			list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
			// 1 header + 18 articles and no pending row. Page 2 held only 3 of a possible 15, so
			// paging stops.
			return list.getAdapter().getCount() == 1 + 18;
		});

		((PullToRefreshListView) list).setRefreshing();
		// The refresh replaces the 18 loaded articles with page 1's 15.
		waitUntil("the refreshed first page", () -> titles(list).size() == 15);
		// There are two page-1 requests: the first open and the refresh.
		assertEquals(2, requests("&pg=1&limit=15"));

		// Opened again, a later page failing without a network, then a refused refresh, keep the list shown.
		main.onMenuSelected("GUIDES & ARTICLES");
		// Selecting the menu title again builds a new list at page 1.
		ListView again = waitForList(main);
		// For the refused refresh, the server fails the articles action.
		failNextPageThenRefresh(again, "articles");
		assertTrue(again.getOnItemClickListener() != null);
		// After both failures the list still holds page 1's 15 articles.
		assertEquals(15, titles(again).size());
	}

	@Test
	public void readingAnArticleShowsItsHtmlAndShares() {
		// Registers an activity under a fixed package that can handle plain-text sends, so the
		// share button has a target to pick.
		ResolveInfo facebook = new ResolveInfo();
		facebook.activityInfo = new ActivityInfo();
		facebook.activityInfo.packageName = "com.facebook.katana";
		facebook.activityInfo.name = "ShareActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);

		STCarsFragmentActivity main = openArticles();
		ListView list = (ListView) main.findViewById(R.id.car_list);
		tap(list, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping an article replaces the list with the web view fragment in the same container.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof WebviewFragment);
		// The article is loaded as HTML data with a base URL, so the checks search the data string
		// rather than a loaded URL.
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
		// Checks the title, the byline, the date line, the image tag and the body paragraph.
		for (String part : new String[] { "COE premiums climb in latest bidding", "By: Motor Desk", "28 June 2024 | MotorAds",
				"src=\"http://www.motorads.example/img/art3001.jpg\"", "<p>COE premiums climb in latest bidding. Full story text.</p>" }) {
			assertTrue(part, page.data.contains(part));
		}

		View share = main.findViewById(R.id.shareButton);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The share intent is aimed at the registered package.
		assertEquals("com.facebook.katana", sent.getPackage());
		// The shared text is the article's web address.
		assertEquals("http://www.motorads.example/articles/3001", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void searchListsMatchesAndNothingFoundReturnsToTheForm() {
		STCarsFragmentActivity main = openArticles();
		search(main, "COE", "All Categories");
		// The count view exists only once the results have replaced the form, so it is checked for
		// null before its text is read.
		waitUntil("the results", () -> main.findViewById(R.id.total_count) != null && text(main, R.id.total_count).equals("3 results found"));
		// These are the three articles whose titles match COE, in the order the server returns
		// them.
		assertEquals(Arrays.asList("COE premiums climb in latest bidding", "Guide: how COE bidding works", "Guide: renewing your COE"),
				titles((ListView) main.findViewById(R.id.car_list)));

		main.findViewById(R.id.search_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) main.findViewById(R.id.companyNameEditText)).setText("Nothing Like This");
		main.findViewById(R.id.searchButton).performClick();
		// A search without matches shows an alert instead of an empty list.
		waitForAlert("No result found.");
		shadowOf(Looper.getMainLooper()).idle();
		// After the alert, the search form is still the container's fragment.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof ArticleSearchFragment);
	}

	@Test
	public void searchWithACategorySendsItsId() {
		STCarsFragmentActivity main = openArticles();
		// An empty keyword with a category searches by category alone.
		search(main, "", "Reviews");
		waitUntil("the results", () -> main.findViewById(R.id.total_count) != null && text(main, R.id.total_count).equals("6 results found"));
		// Reviews sits at spinner index 3 but is sent as cat=2, so the id comes from the category
		// data, not from the position. The parameters must appear in exactly this order for the
		// substring to match.
		assertEquals(1, requests("action=articles&key=" + HashKey.md5() + "&pg=1&limit=15&cat=2"));
	}

	/** Taps the COE row of Home and waits for the COE list. */
	private static ListView openCoeList(STCarsFragmentActivity main) {
		// Position 6 of Home's menu list is the COE row.
		tap((ListView) main.findViewById(R.id.lvMenuItems), 6);
		// Unlike waitForList, this waits only for the list and its adapter, not for a count view.
		waitUntil("the COE rows", () -> main.findViewById(R.id.car_list) != null
				&& ((ListView) main.findViewById(R.id.car_list)).getAdapter() != null);
		return (ListView) main.findViewById(R.id.car_list);
	}

	@Test
	public void coeResultsShowLatestPricesWithUpAndDownMarks() {
		STCarsFragmentActivity main = launchSynced();
		ListView list = openCoeList(main);
		List<List<String>> rows = new ArrayList<List<String>>();
		// Starts at 0, since every position of the COE list is a category row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		// Each row shows the category, its description, the latest price and the change since the
		// previous round.
		assertEquals(Arrays.asList(
				Arrays.asList("CAT A", "Cars up to 1,600cc and 130bhp", "$95,689", "$3,689"),
				Arrays.asList("CAT B", "Cars above 1,600cc or 130bhp", "$106,001", "$1,999"),
				Arrays.asList("CAT C", "Goods vehicles and buses", "$68,001", "$1,001"),
				Arrays.asList("CAT E", "Open category, all vehicles except motorcycles", "$106,889", "$1,611")), rows);
		// A price that went up (CAT A: 92,000 to 95,689) shows the up mark; one that fell (CAT B) the down mark.
		View catA = list.getAdapter().getView(0, null, list);
		// 95,689 − 92,000 = 3,689, the change shown in the row, and because it rose, only the up
		// mark is visible.
		assertEquals(View.VISIBLE, catA.findViewById(R.id.priceUp).getVisibility());
		assertEquals(View.GONE, catA.findViewById(R.id.priceDown).getVisibility());
		View catB = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, catB.findViewById(R.id.priceDown).getVisibility());
		assertEquals(View.GONE, catB.findViewById(R.id.priceUp).getVisibility());
	}

	@Test
	public void coeHistoryDrawsTheCategoryGraph() {
		STCarsFragmentActivity main = launchSynced();
		ListView list = openCoeList(main);
		// Tapping the CAT A row opens its history.
		tap(list, 0);
		shadowOf(Looper.getMainLooper()).idle();
		WebView graph = (WebView) main.findViewById(R.id.webView);
		ShadowWebView page = shadowOf(graph);
		// The graph is a page loaded from the app's assets.
		assertEquals("file:///android_asset/Coe/coe_graph.html", page.getLastLoadedUrl());
		// The history screen names the category that was tapped.
		assertEquals("CAT A", text(main, R.id.categoryName));

		// The data is only sent once the page has finished loading, so the test calls
		// onPageFinished on the page's client itself.
		page.getWebViewClient().onPageFinished(graph, page.getLastLoadedUrl());
		// The data arrives as a javascript: URL calling drawChart1 with one entry per round,
		// oldest first: month label, tooltip HTML and price. The last price, 95,689, is the one
		// the results list shows.
		assertEquals("javascript:drawChart1([[\"May 24\",createCustomHTMLContent(\"Round 1\",88000),88000],"
				+ "[\"May 24\",createCustomHTMLContent(\"Round 2\",90501),90501],"
				+ "[\"Jun 24\",createCustomHTMLContent(\"Round 3\",92000),92000],"
				+ "[\"Jun 24\",createCustomHTMLContent(\"Round 4\",95689),95689]])", page.getLastLoadedUrl());
	}

	@Test
	public void aboutUsLoadsItsPage() {
		STCarsFragmentActivity main = launchHome();
		// About Us is reached through its menu title, without waiting for the sync.
		main.onMenuSelected("ABOUT US");
		shadowOf(Looper.getMainLooper()).idle();
		WebView about = (WebView) main.findViewById(R.id.articledetailswebView);
		// The page is a file from the app's assets, not a server reply.
		assertEquals("file:///android_asset/about_us.html", shadowOf(about).getLastLoadedUrl());
	}
}
