/* Stand-in for the ad SDK's native ad parser: turns the ads JSON array of a native response into YJNativeAdData. */
package jp.co.weltalin.android.ads.parser;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.ads.data.YJNativeAdData;
import jp.co.weltalin.android.ads.request.aag.AdResponse;
import jp.co.weltalin.android.ads.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonParser {

    /**
     * Returns null when the ads are not a JSON array of objects.
     */
    public static List<YJNativeAdData> parse(AdResponse response) {
        List<YJNativeAdData> list = new ArrayList<YJNativeAdData>();
        try {
            JSONArray array = new JSONArray(response.getAds());
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                YJNativeAdData data = new YJNativeAdData();
                data.setStatus(json.optString("status", null));
                data.setTitle(json.optString("title", null));
                data.setDescription(json.optString("description", null));
                data.setDisplayUrl(json.optString("display_url", null));
                data.setStandardImageUrl(json.optString("standard_image_url", null));
                data.setStandardImageWidth(json.optInt("standard_image_width", -1));
                data.setStandardImageHeight(json.optInt("standard_image_height", -1));
                data.setRowImageUrl(json.optString("row_image_url", null));
                data.setRowImageWidth(json.optInt("row_image_width", -1));
                data.setRowImageHeight(json.optInt("row_image_height", -1));
                data.setImarkText(json.optString("imark_text", null));
                data.setImarkOptoutUrl(json.optString("imark_optout_url", null));
                data.setRank(json.optInt("rank", -1));
                data.setAppRating(json.optDouble("app_rating", Double.NaN));
                data.setOrder(json.optInt("order", -1));
                data.setImpsUrl(json.optString("imps_url", null));
                data.setLpUrl(json.optString("lp_url", null));
                data.setPackageName(json.optString("package_name", null));
                list.add(data);
            }
        } catch (JSONException e) {
            Logger.logWarn(e.toString());
            return null;
        }
        return list;
    }
}
