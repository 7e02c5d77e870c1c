package jp.co.brimeren.amiple.commonlib;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin client for the Google Places web service (text search and nearby search) at
 * Constant.mGooglePlaceApiUrl. Both searches block, so they belong off the UI thread. They return
 * null after showing an alert when the request fails, an empty list when the reply has no
 * "results", and on a JSON error the places read before it (or null if none could be read).
 */
public class GooglePlaceAPI {
	private static final String TAG = "GooglePlaceAPI";

	private static final String LANGUAGE = "ja";
	private static final int RADIUS = 5000;

	/**
	 * %1$s is the url-encoded query and %2$s the key.
	 */
	private static final String TEXT_SEARCH_API = Constant.mGooglePlaceApiUrl
			+ "/textsearch/json?query=%1$s&language=" + LANGUAGE + "&key=%2$s";

	/**
	 * %1$f and %2$f are latitude and longitude, %3$d the radius in metres, %4$s the key.
	 */
	private static final String NEAR_BY_SEARCH_API = Constant.mGooglePlaceApiUrl
			+ "/nearbysearch/json?location=%1$f,%2$f&radius=%3$d&language=" + LANGUAGE + "&key=%4$s";

	private AbstractActivity mActivity;

	public GooglePlaceAPI(AbstractActivity act) {
		this.mActivity = act;
	}

	/**
	 * Searches places around a point.
	 */
	public ArrayList<Place> nearbySearch(double lat, double lng) {
		String requestAPI = String.format(Locale.US, NEAR_BY_SEARCH_API, lat, lng, RADIUS,
				Constant.mGooglePlaceApiKey);
		return search(requestAPI);
	}

	/**
	 * Searches places matching free text.
	 */
	public ArrayList<Place> textSearch(String query) {
		String requestAPI;
		try {
			requestAPI = String.format(TEXT_SEARCH_API, URLEncoder.encode(query, "UTF-8"),
					Constant.mGooglePlaceApiKey);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "Error encoding Places query", e);
			return null;
		}
		return search(requestAPI);
	}

	private ArrayList<Place> search(String requestAPI) {
		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			ShowLog.showLogDebug(TAG, "---query google: " + requestAPI);

			URL url = new URL(requestAPI);
			conn = (HttpURLConnection) url.openConnection();

			InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			int read;
			char[] buff = new char[1024];
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
			in.close();
		} catch (IOException e) {
			Log.e(TAG, "Error connecting to Places API", e);
			showError();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		ArrayList<Place> resultList = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonResults.toString());
			if (!jsonObj.has("results")) {
				return new ArrayList<Place>();
			}
			JSONArray results = jsonObj.getJSONArray("results");

			resultList = new ArrayList<Place>(results.length());
			for (int i = 0; i < results.length(); i++) {
				JSONObject result = results.getJSONObject(i);
				Place place = new Place();
				place.name = result.getString("name");
				// Nearby search answers "vicinity" where text search answers "formatted_address".
				place.formatted_address = result.optString("formatted_address", result.optString("vicinity"));
				place.place_id = result.optString("place_id");
				JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
				place.lat = String.valueOf(location.getDouble("lat"));
				place.lng = String.valueOf(location.getDouble("lng"));
				resultList.add(place);
			}
		} catch (JSONException e) {
			Log.e(TAG, "Error processing JSON results", e);
		}
		return resultList;
	}

	/**
	 * The searches run on worker threads, so the alert is posted to the UI thread.
	 */
	private void showError() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Utility.showAlertMessage(mActivity, mActivity.getString(R.string.message_error_yahoo_map));
			}
		});
	}

	/**
	 * Coordinates are kept as text, e.g. "35.681236".
	 */
	public static class Place implements Serializable {
		public String name;
		public String formatted_address;
		public String lat;
		public String lng;
		public String place_id;
	}
}
