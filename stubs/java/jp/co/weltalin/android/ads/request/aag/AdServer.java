/*
 * Stand-in for the ad server, which is outside the SDK and can't be had. It answers in memory, in
 * the reply form of the ad type that the asked ad unit serves, always with no ad: a banner entry of
 * status "noad", no native ads, no emergency frame. An ad unit it does not serve gets HTTP 404.
 */
package jp.co.weltalin.android.ads.request.aag;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.android.ads.util.httprequest.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {

    /** The ad units this server serves, by the ad type each delivers. */
    private static final Map<String, String> AD_UNITS = new HashMap<String, String>();

    static {
        AD_UNITS.put("YOUR_BANNER_AD_UNIT_ID", "ydn_banner");
        AD_UNITS.put("YOUR_NATIVE_AD_UNIT_ID", "ydn_native");
        AD_UNITS.put("YOUR_EMG_AD_UNIT_ID", "emg");
    }

    /**
     * Answers a request in the form RequestSender.send returns it.
     */
    static HttpResult answer(String url, HashMap<String, String> headers) {
        HttpResult result = new HttpResult();
        String adType = AD_UNITS.get(Uri.parse(url).getQueryParameter("adunit"));
        if (adType == null) {
            result.setStatusCode(404);
            result.setReasonPhrase("Not Found");
            return result;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("ad_type", adType);
            if (adType.endsWith("_banner")) {
                body.put("ads", new JSONArray().put(new JSONObject().put("status", "noad")));
            } else if (adType.endsWith("_native")) {
                body.put("ads", new JSONArray());
            } else {
                body.put("ads", new JSONObject());
            }
            result.setStatusCode(200);
            result.setReasonPhrase("OK");
            result.setBody(body.toString());
        } catch (JSONException e) {
            result.setStatusCode(500);
        }
        return result;
    }
}
