/*
 * Queries a remote local-search service for places, either around a latitude/longitude pair or
 * matching free text, and turns the JSON reply into a list of YahooPlace records. Both search
 * methods follow the same path: build a request URL from a template and the app ID in Constant,
 * read the whole response body over HttpURLConnection, then walk the "Feature" array and pull the
 * name, address, government code and coordinates from each entry. The activity given at
 * construction is used only to fetch the error message passed to Utility.showAlertMessage when a
 * request fails. Both calls block on network I/O until the reply has been read.
 */
package jp.co.brimeren.amiple.commonlib;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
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

public class YahooPlaceAPI {
	private static final String TAG = "DucHN - YahooPlaceAPI";

	/**
	 * These query parameters are shared by both templates: at most MAX_RECORD results,
	 * MAX_DISTANCE sent as dist, and sorting by the dist key.
	 */
	private static final String TYPE_SORT = "dist";
	private static final int MAX_RECORD = 30;
	private static final int MAX_DISTANCE = 5;

	/**
	 * %1$s is the app ID and %2$s the already URL-encoded query. The limits and
	 * Constant.mCassetteId are concatenated once, when the class initializes, so a later change to
	 * that field does not reach this string.
	 */
	private static final String TEXT_SEARCH_API = "http://search.olp.yahooapis.jp/OpenLocalPlatform/V1/localSearch?appid=%1$s&output=json&query=%2$s&results="
			+ MAX_RECORD
			+ "&dist="
			+ MAX_DISTANCE
			+ "&sort="
			+ TYPE_SORT + "&cid="+Constant.mCassetteId;

	/**
	 * %2$f and %3$f print latitude and longitude with six decimals, so 35.6812 becomes 35.681200.
	 */
	private static final String NEAR_BY_SEARCH_API = "http://search.olp.yahooapis.jp/OpenLocalPlatform/V1/localSearch?appid=%1$s&lat=%2$f&lon=%3$f&output=json&results="
			+ MAX_RECORD
			+ "&dist="
			+ MAX_DISTANCE
			+ "&sort="
			+ TYPE_SORT + "&cid="+Constant.mCassetteId;
	
	private AbstractActivity mActivity;

	public YahooPlaceAPI(AbstractActivity act) {
		this.mActivity = act;
	}

	/**
	 * Returns null, after logging and passing an error message to Utility.showAlertMessage, if the
	 * URL cannot be built or the connection fails. Returns an empty list if the reply has no
	 * "Feature" key, and otherwise one YahooPlace per feature. A JSONException stops parsing; the
	 * result is then null if it came before the list was created, or holds the places parsed so
	 * far.
	 */
	public ArrayList<YahooPlace> nearbySearch(double lat, double lng) {

		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			// Locale.US keeps the decimal separator a '.', because a comma-decimal default locale
			// would print 35,681200 and break the query string.
			String requestAPI = String.format(Locale.US, NEAR_BY_SEARCH_API,
								                Constant.mYahooAppID,
												lat,
												lng);

			ShowLog.showLogDebug("DucHN", "---query yahoo: "
					+ requestAPI);

			URL url = new URL(requestAPI);

			conn = (HttpURLConnection) url.openConnection();

			InputStreamReader in = new InputStreamReader(
					conn.getInputStream());

			int read;
			char[] buff = new char[1024];
			// Reads in 1024-char chunks and appends only the number of chars actually read, so a
			// short final chunk adds no leftover characters from the buffer.
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			Log.e(TAG, "Error processing Places API URL", e);
			Utility.showAlertMessage(mActivity, mActivity.getString(R.string.message_error_yahoo_map));
			return null;
		} catch (IOException e) {
			Log.e(TAG, "Error connecting to Places API", e);
			Utility.showAlertMessage(mActivity, mActivity.getString(R.string.message_error_yahoo_map));
			return null;
		} finally {
			// This also runs on the error returns, so the connection is released whether or not
			// the read succeeded.
			if (conn != null) {
				conn.disconnect();
			}
		}

		ArrayList<YahooPlace> resultList = null;

		try {
			JSONObject jsonObj = new JSONObject(jsonResults.toString());

			ShowLog.showLogDebug("DucHN", "Yahoo Place: "
					+ jsonObj.toString());

			if (!jsonObj.has("Feature")) {
				return new ArrayList<YahooPlace>();
			}
			JSONArray result = jsonObj.getJSONArray("Feature");

			resultList = new ArrayList<YahooPlace>(result.length());
			for (int i = 0; i < result.length(); i++) {
				YahooPlace place = new YahooPlace();

				place.name = result.getJSONObject(i).getString("Name");
				JSONObject prop = result.getJSONObject(i).getJSONObject(
						"Property");
				place.formatted_address = prop.getString("Address");
				place.governmentCode = prop.getString("GovernmentCode");
				// Coordinates arrive as "lng,lat": "139.7671,35.6812" gives lng "139.7671" and lat
				// "35.6812". A value with no comma leaves both fields null.
				String coordinates = result.getJSONObject(i).getJSONObject("Geometry").getString("Coordinates");
				if(coordinates != null){
					String [] xy = coordinates.split(",");
					if(xy != null && xy.length > 1){
						place.lng = xy[0];
						place.lat  = xy[1];
					}
				}
				resultList.add(place);
			}
		} catch (JSONException e) {
			Log.e(TAG, "Error processing JSON results", e);
		}

		return resultList;
	}

	/**
	 * Same flow and return rules as nearbySearch, except that the free text becomes the query
	 * parameter.
	 */
	public ArrayList<YahooPlace> textSearch(String address) {

		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			// URLEncoder turns spaces into '+' and other unsafe characters into %XX escapes of
			// their UTF-8 bytes. Its UnsupportedEncodingException is an IOException, so it lands
			// in the IOException branch below.
			String requestAPI = String.format(TEXT_SEARCH_API,
											Constant.mYahooAppID,
											URLEncoder.encode(address, "UTF-8"));

			ShowLog.showLogDebug("DucHN", "---query yahoo: "
					+ requestAPI);

			URL url = new URL(requestAPI);

			conn = (HttpURLConnection) url.openConnection();

			InputStreamReader in = new InputStreamReader(
					conn.getInputStream());

			int read;
			char[] buff = new char[1024];
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			Log.e(TAG, "Error processing Places API URL", e);
			Utility.showAlertMessage(mActivity, mActivity.getString(R.string.message_error_yahoo_map));
			return null;
		} catch (IOException e) {
			Log.e(TAG, "Error connecting to Places API", e);
			Utility.showAlertMessage(mActivity, mActivity.getString(R.string.message_error_yahoo_map));
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		ArrayList<YahooPlace> resultList = null;

		try {
			JSONObject jsonObj = new JSONObject(jsonResults.toString());

			if (!jsonObj.has("Feature")) {
				return new ArrayList<YahooPlace>();
			}
			JSONArray result = jsonObj.getJSONArray("Feature");

			resultList = new ArrayList<YahooPlace>(result.length());
			for (int i = 0; i < result.length(); i++) {
				YahooPlace place = new YahooPlace();

				place.name = result.getJSONObject(i).getString("Name");
				JSONObject prop = result.getJSONObject(i).getJSONObject(
						"Property");
				place.formatted_address = prop.getString("Address");
				place.governmentCode = prop.getString("GovernmentCode");
				String coordinates = result.getJSONObject(i).getJSONObject("Geometry").getString("Coordinates");
				if(coordinates != null){
					String [] xy = coordinates.split(",");
					if(xy != null && xy.length > 1){
						place.lng = xy[0];
						place.lat  = xy[1];
					}
				}
				resultList.add(place);
			}
		} catch (JSONException e) {
			Log.e(TAG, "Error processing JSON results", e);
		}

		return resultList;
	}


	/**
	 * Serializable plain record. The coordinates stay strings exactly as split from the reply, so
	 * callers must parse them if they need numbers.
	 */
	public static class YahooPlace implements Serializable {
		public String name;
		public String formatted_address;
		public String lng;
		public String lat;
		public String governmentCode;
	}
}
