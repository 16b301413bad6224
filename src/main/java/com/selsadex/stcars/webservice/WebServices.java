/*
 * Builds GET request URLs for a single middle-layer PHP endpoint, choosing the operation with the
 * action query parameter and adding paging, filter and key parameters. Every public fetch method
 * fills a new WebServiceData with the URL and GET, then hands it to callWebService. callWebService
 * starts a WebServiceAsynTask that carries the request id and the callback. Each method returns as
 * soon as the task is started, before any response exists. The only state shared between calls is
 * the three static limit fields, which are read when each URL is built.
 */
package com.selsadex.stcars.webservice;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.ixmenex.restclient.RestClient;
import com.selsadex.stcars.asynctask.WebServiceAsynTask;
import com.selsadex.stcars.interfaces.WebServiceCallback;
import com.selsadex.stcars.util.HashKey;
import com.selsadex.stcars.vo.MotoringDirectorySearchCriteria;
import com.selsadex.stcars.vo.RentalCarsSearchCriteria;
import com.selsadex.stcars.vo.WebServiceData;

import java.net.URLEncoder;

/**
 * @Description To fetch the data from webservices
 */
public class WebServices {

	/**
	 * Page size sent as the limit parameter by the accessory, article and paged ad-list requests.
	 * It is public, static and not final, so a change here alters every later request that reads
	 * it.
	 */
	public static int AD_LIMIT = 15;
	
	/**
	 * Row count asked for by getNewFeaturedCarList, which always requests page 1 with this limit.
	 */
	public static int FEATURED_NEW_CAR_LIMIT = 4;
	
	/**
	 * Row count asked for by getUsedFeaturedCarList, which always requests page 1 with this limit.
	 */
	public static int FEATURED_USED_CAR_LIMIT = 10;

	/**
	 * Fetches one page of the motoring directory, adding optional company, category and district
	 * filters from searchCriteria. A null searchCriteria sends only the paging parameters.
	 */
	public static void getMotoringDirectory(final byte requestId,
			final WebServiceCallback webServiceCallback,
			MotoringDirectorySearchCriteria searchCriteria, int pageNumber) {
		WebServiceData webServiceData = new WebServiceData();
		// The page number is sent in the offset parameter; the rental request uses offset, while
		// the ad lists use page and articles use pg.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=motoringDirectory&ver=2&offset="
				+ pageNumber;
		// Blankness is tested on the trimmed value, but the untrimmed value is the one encoded and
		// sent. For example, " Ace " passes the test and goes out as "+Ace+".
		if (searchCriteria != null && searchCriteria.companyName != null
				&& !searchCriteria.companyName.trim().equals("")) {
			webServiceData.url = webServiceData.url + "&companyname="
					+ URLEncoder.encode(searchCriteria.companyName);
		}
		// "All Categories" is treated like an empty category, so choosing it sends no category
		// filter at all.
		if (searchCriteria != null && searchCriteria.category != null
				&& !searchCriteria.category.trim().equals("")
				&& !searchCriteria.category.trim().equals("All Categories")) {
			webServiceData.url = webServiceData.url + "&category="
					+ URLEncoder.encode(searchCriteria.category);
		}
		// Single-argument URLEncoder.encode uses the platform default charset, which is UTF-8 on
		// Android. Spaces become '+', so a district such as "Bukit Timah" is sent as
		// "Bukit+Timah".
		if (searchCriteria != null && searchCriteria.district != null
				&& !searchCriteria.district.trim().equals("")) {
			if (searchCriteria.district != null) {
				webServiceData.url = webServiceData.url + "&district="
						+ URLEncoder.encode(searchCriteria.district);
			}
		}
		// The request type goes with the URL in the same WebServiceData that is passed to the
		// async task.
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);

	}

	/**
	 * Same filter handling as getMotoringDirectory, but with the rentalcarsDirectory action. A
	 * blank companyName or district, or the "All Categories" category, is left out of the query.
	 */
	public static void getRental(byte requestId,
			WebServiceCallback webServiceCallback,
			RentalCarsSearchCriteria searchCriteria, int pageNumber) {
		WebServiceData webServiceData = new WebServiceData();
		// Paging goes in the offset parameter here as well, and the page number is sent unchanged.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=rentalcarsDirectory&ver=2&offset="
				+ pageNumber;
		if (searchCriteria != null && searchCriteria.companyName != null
				&& !searchCriteria.companyName.trim().equals("")) {
			webServiceData.url = webServiceData.url + "&companyname="
					+ URLEncoder.encode(searchCriteria.companyName);
		}
		if (searchCriteria != null && searchCriteria.category != null
				&& !searchCriteria.category.trim().equals("")
				&& !searchCriteria.category.trim().equals("All Categories")) {
			webServiceData.url = webServiceData.url + "&category="
					+ URLEncoder.encode(searchCriteria.category);
		}
		if (searchCriteria != null && searchCriteria.district != null
				&& !searchCriteria.district.trim().equals("")) {
			if (searchCriteria.district != null) {
				webServiceData.url = webServiceData.url + "&district="
						+ URLEncoder.encode(searchCriteria.district);
			}
		}
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
		// The URL is logged here after the task has started, and callWebService logs the same URL
		// under the same tag.
		Log.i("hashkey", webServiceData.url);
	}

	/**
	 * The categories request carries no key or paging parameters, only the action.
	 */
	public static void getAllRentalCategories(byte requestId,
			final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=rentalcarsCategories";
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * This request has the same shape as getAllRentalCategories, with the motoringCategories
	 * action.
	 */
	public static void getAllMotoringCategories(byte requestId,
			final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=motoringCategories";
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all Districts
	 * 
	 * @param webServiceCallback
	 */
	public static void getAllDistricts(byte requestId,
			final WebServiceCallback webServiceCallback) {
		// The districts list is sent with no key or paging parameters.
		WebServiceData webServiceData = new WebServiceData();
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=motoringDistricts";
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all used car models
	 * 
	 * @param webServiceCallback
	 */
	public static void getAllUsedCarModels(byte requestId,
			final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		// motoring=1 marks the car listings and used=1 marks used stock. The key comes from
		// HashKey.md5 over the same "1" string as the motoring flag.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=model&motoring=1&used=1&key="
				+ HashKey.md5("1");
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all new car models
	 * 
	 * @param webServiceCallback
	 */
	public static void getAllNewCarModels(byte requestId, final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		// The only difference from getAllUsedCarModels is used=0; the key input stays "1",
		// matching motoring=1.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=model&motoring=1&used=0&key="
				+ HashKey.md5("1");
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all used commercial vehicle models
	 * 
	 * @param webServiceCallback
	 */
	public static void getAllUsedCommercialModels(byte requestId, final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		// For the commercial requests (motoring=0) the key is derived from "0", so the key input
		// changes together with the motoring flag.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=model&motoring=0&used=1&key="
				+ HashKey.md5("0");
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all new commercial vehicle models
	 * 
	 * @param webServiceCallback
	 */
	public static void getAllNewCommercialModels(byte requestId, final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=model&motoring=0&used=0&key="
				+ HashKey.md5("0");
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all used car makes
	 * 
	 * @param webServiceCallback
	 */
	public static void getAllUsedCarMakes(byte requestId, final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		// The make requests reuse the model request's motoring, used and key scheme, with
		// action=make.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=make&motoring=1&used=1&key="
				+ HashKey.md5("1");
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all new car makes
	 * 
	 * @param webServiceCallback
	 */
	public static void getAllNewCarMakes(byte requestId, final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=make&motoring=1&used=0&key="
				+ HashKey.md5("1");
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all used commercial vehicle makes
	 * 
	 * @param webServiceCallback
	 */
	public static void getAllUsedCommercialMakes(byte requestId, final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		// Commercial used makes: motoring=0 and used=1, with the key computed from "0".
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=make&motoring=0&used=1&key="
				+ HashKey.md5("0");
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all new commercial vehicle makes
	 * 
	 * @param webServiceCallback
	 */
	public static void getAllNewCommercialMakes(byte requestId,
			final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=make&motoring=0&used=0&key="
				+ HashKey.md5("0");
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all car accessories
	 * 
	 * @param webServiceCallback
	 */
	public static void getCarAccessoriesList(byte requestId,
			final WebServiceCallback webServiceCallback, int pageNumber,
			String filterKey) {
		WebServiceData webServiceData = new WebServiceData();
		// The key is derived from "1" to match motoring=1. The page number and AD_LIMIT set the
		// paging; with AD_LIMIT 15 and page 2, the URL ends "&page=2&limit=15".
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=accessory&motoring=1&key="
				+ HashKey.md5("1") + "&page=" + pageNumber + "&limit=" + AD_LIMIT;
		// filterKey is appended verbatim with no separator or encoding. The caller must therefore
		// start it with '&' and encode its values, for example "&make=Ace".
		if (filterKey != null && !filterKey.trim().equals("")) {
			webServiceData.url = webServiceData.url + filterKey;
		}
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To check the version of the installed app
	 * 
	 * @param webServiceCallback
	 * @param version
	 */
	public static void checkVersion(byte requestId,
			final WebServiceCallback webServiceCallback, String version) {
		WebServiceData webServiceData = new WebServiceData();
		// checkVersion takes its key from HashKey.md5Shops() rather than md5, and the version
		// string is appended without encoding.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=chkVer&device=android&key="
				+ HashKey.md5Shops() + "&ver=" + version;
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get the latest COE details
	 * 
	 * @param webServiceCallback
	 */
	public static void geLatestCOE(byte requestId,
			final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		// The COE request uses the no-argument HashKey.md5() for its key and has no paging.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=coeLatest&key="
				+ HashKey.md5();
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all article list
	 * 
	 * @param webServiceCallback
	 * @param pageNumber
	 * @param filterKey
	 */
	public static void getArticleList(byte requestId,
			final WebServiceCallback webServiceCallback, int pageNumber,
			String filterKey) {
		WebServiceData webServiceData = new WebServiceData();
		// Articles take the page number in pg rather than page, and take AD_LIMIT as the limit.
		// Any non-blank filterKey is appended after these parameters.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=articles&key="
				+ HashKey.md5() + "&pg=" + pageNumber + "&limit=" + AD_LIMIT;
		if (filterKey != null && !filterKey.trim().equals("")) {
			webServiceData.url = webServiceData.url + filterKey;
		}
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all article categories list
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 */
	public static void getArticleCategories(byte requestId,
			final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=articleCategories&key="
				+ HashKey.md5();
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all used car advertisement
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 * @param pageNumber
	 * @param filterKey
	 */
	public static void getUsedCarList(byte requestId,
			final WebServiceCallback webServiceCallback, int pageNumber,
			String filterKey) {
		WebServiceData webServiceData = new WebServiceData();
		// The used ad list adds ver=2 after the paging parameters. Because filterKey is appended
		// after ver=2, the filter parameters come last in the URL.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=ads&motoring=1&key="
				+ HashKey.md5("1") + "&page=" + pageNumber + "&limit=" + AD_LIMIT + "&ver=2";
		// A null filterKey, or one that is only whitespace, leaves the base URL unchanged.
		if (filterKey != null && !filterKey.trim().equals("")) {
			webServiceData.url = webServiceData.url + filterKey;
		}
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get all new car advertisement
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 * @param pageNumber
	 * @param filterKey
	 */
	public static void getNewCarList(byte requestId,
			final WebServiceCallback webServiceCallback, int pageNumber,
			String filterKey) {
		WebServiceData webServiceData = new WebServiceData();
		// Same layout as getUsedCarList, but with the newads action.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=newads&motoring=1&key="
				+ HashKey.md5("1") + "&page=" + pageNumber + "&limit=" + AD_LIMIT + "&ver=2";
		if (filterKey != null && !filterKey.trim().equals("")) {
			webServiceData.url = webServiceData.url + filterKey;
		}
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}

	/**
	 * To get used car details
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 * @param usedCarId
	 */
	public static void getUsedCarDetails(byte requestId, final WebServiceCallback webServiceCallback, String usedCarId) {
		WebServiceData webServiceData = new WebServiceData();
		// The key input is the motoring flag joined to the id, so usedCarId "123" gives
		// HashKey.md5("1123"). The id is also sent unencoded in the id parameter, so any change to
		// the id format has to keep both uses in step.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=adDetails&motoring=1&key=" + HashKey.md5("1" + usedCarId) + "&id=" + usedCarId;
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}
	
	/**
	 * To get new car details
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 * @param newCarId
	 */
	public static void getNewCarDetails(byte requestId, final WebServiceCallback webServiceCallback, String newCarId) {
		WebServiceData webServiceData = new WebServiceData();
		// This works like getUsedCarDetails with the newadDetails action; the key input is "1"
		// followed by newCarId.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=newadDetails&motoring=1&key=" + HashKey.md5("1" + newCarId) + "&id=" + newCarId;
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}
	
	/**
	 * To get used commercial vehicle ad list
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 * @param pageNumber
	 * @param filterKey
	 */
	public static void getUsedCommercialVehicleList(byte requestId, final WebServiceCallback webServiceCallback, int pageNumber, String filterKey) {
		WebServiceData webServiceData = new WebServiceData();
		// This is the used car list request with motoring=0, and its key is derived from "0".
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=ads&motoring=0&key=" + HashKey.md5("0") + "&page=" + pageNumber + "&limit=" + AD_LIMIT + "&ver=2";
		if(filterKey != null && !filterKey.trim().equals("")) {
			webServiceData.url = webServiceData.url + filterKey;
		}
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}
	
	/**
	 * To get new commercial vehicle ad list
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 * @param pageNumber
	 * @param filterKey
	 */
	public static void getNewCommercialVehicleList(byte requestId, final WebServiceCallback webServiceCallback, int pageNumber, String filterKey) {
		WebServiceData webServiceData = new WebServiceData();
		// This URL has no ver=2, unlike the other paged ad lists, so any filterKey follows the
		// limit parameter directly.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=newads&motoring=0&key=" + HashKey.md5("0") + "&page=" + pageNumber + "&limit=" + AD_LIMIT;
		if(filterKey != null && !filterKey.trim().equals("")) {
			webServiceData.url = webServiceData.url + filterKey;
		}
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}
	
	/**
	 * To get used commercial vehicle details
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 * @param usedCommercialVehicleId
	 */
	public static void getUsedCommercialVehicleDetails(byte requestId, final WebServiceCallback webServiceCallback, String usedCommercialVehicleId) {
		WebServiceData webServiceData = new WebServiceData();
		// The key input is "0" followed by the id, so id "45" gives HashKey.md5("045").
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=adDetails&motoring=0&key=" + HashKey.md5("0" + usedCommercialVehicleId) + "&id=" + usedCommercialVehicleId;
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}
	
	/**
	 * To get new commercial vehicle details
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 * @param newCommercialVehicleId
	 */
	public static void getNewCommercialVehicleDetails(byte requestId, final WebServiceCallback webServiceCallback, String newCommercialVehicleId) {
		WebServiceData webServiceData = new WebServiceData();
		// The key input is the commercial flag "0" followed by the id, in the same pattern as the
		// used commercial details request.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=newadDetails&motoring=0&key=" + HashKey.md5("0" + newCommercialVehicleId) + "&id=" + newCommercialVehicleId;
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}
	
	/**
	 * To get new featured car list
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 */
	public static void getNewFeaturedCarList(byte requestId, final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		// The featured request fixes the page at 1, takes FEATURED_NEW_CAR_LIMIT rows and adds
		// isfeatured=1. It takes no filter or page arguments.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=newads&motoring=1&key=" + HashKey.md5("1") + "&page=1&limit=" + FEATURED_NEW_CAR_LIMIT + "&isfeatured=1";
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}
	
	/**
	 * To get used featured car list
	 * 
	 * @param requestId
	 * @param webServiceCallback
	 */
	public static void getUsedFeaturedCarList(byte requestId, final WebServiceCallback webServiceCallback) {
		WebServiceData webServiceData = new WebServiceData();
		// Used featured cars: newads becomes ads, and the row count comes from
		// FEATURED_USED_CAR_LIMIT.
		webServiceData.url = "https://www.motorads.example/ml/mobileapp/motorads/api/middle-layer.php?action=ads&motoring=1&key=" + HashKey.md5("1") + "&page=1&limit=" + FEATURED_USED_CAR_LIMIT + "&isfeatured=1";
		webServiceData.requestType = RestClient.RequestMethod.GET;
		callWebService(webServiceData, requestId, webServiceCallback);
	}
	
	/**
	 * To call the webservice call
	 * 
	 * @param webServiceData
	 * @param requestId
	 * @param webServiceCallback
	 */
	public static void callWebService(WebServiceData webServiceData, byte requestId, final WebServiceCallback webServiceCallback) {
		// executeOnExecutor exists only from API 11 (Honeycomb), so devices at Gingerbread MR1 or
		// lower take the plain execute branch. On those older versions execute already runs tasks
		// on a shared pool.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			new  WebServiceAsynTask(webServiceData, requestId, webServiceCallback).execute(new Void[0]);
		} else {
			// From Honeycomb on, plain execute runs tasks one at a time. Using
			// THREAD_POOL_EXECUTOR lets several requests run at once, so their callbacks can
			// arrive in any order; requestId travels with each task.
			new  WebServiceAsynTask(webServiceData, requestId, webServiceCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);		
		}
		// The URL is logged after the task has been started, which lets the log line appear before
		// or after the request runs.
		Log.i("hashkey", webServiceData.url);
	}

}
