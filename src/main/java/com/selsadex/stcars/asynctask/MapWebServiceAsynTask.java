/*
 * Geocodes an address off the UI thread and opens a view intent at the first result's coordinates.
 * doInBackground routes the request through WebServiceAsynTask.applyApiAddress and reads the reply
 * with Jackson into MapLocation; any exception yields null, which onPostExecute treats like an
 * empty or failed reply.
 */
package com.selsadex.stcars.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.ixmenex.restclient.RestClient;
import com.selsadex.stcars.R;
import com.selsadex.stcars.vo.MapLocation;

import java.net.URLEncoder;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Geocodes an address in the background and opens the map at the location found. When the
 * geocoder finds nothing, nothing opens.
 */
public class MapWebServiceAsynTask extends AsyncTask<Void, Void, MapLocation> {
	private static final String GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json?address=";

	private Context context = null;
	private String address = null;

	public MapWebServiceAsynTask(Context _context, String _address) {
		context = _context;
		address = _address;
	}

	@Override
	protected MapLocation doInBackground(Void... params) {
		try {
			// Form encoding keeps spaces and '&' in the address from breaking the query; a null
			// address throws here and ends as a null result.
			String url = GEOCODE_URL + URLEncoder.encode(address, "UTF-8");
			RestClient restClient = new RestClient(WebServiceAsynTask.applyApiAddress(url));
			restClient.execute(RestClient.RequestMethod.GET);
			String response = restClient.getResponse();
			if (response != null) {
				return new ObjectMapper().readValue(response, MapLocation.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(MapLocation result) {
		if (result != null && "OK".equals(result.status) && result.results != null
				&& result.results.size() > 0 && result.results.get(0).geometry != null
				&& result.results.get(0).geometry.location != null) {
			MapLocation.Location location = result.results.get(0).geometry.location;
			// The map_url string gets "lat,lng" appended, e.g. lat 1.29 and lng 103.85 give
			// "1.29,103.85".
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(context.getString(R.string.map_url) + location.lat + "," + location.lng));
			// Starting an activity from a context that is not an Activity requires a new task.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
		super.onPostExecute(result);
	}
}
