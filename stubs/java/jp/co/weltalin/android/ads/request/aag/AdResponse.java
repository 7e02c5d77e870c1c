/* Stand-in for the ad SDK's ad response: the ad server's JSON reply read into the ad type, the raw ads JSON, the cookie values and the install-check URL. */
package jp.co.weltalin.android.ads.request.aag;

import jp.co.weltalin.android.ads.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse {

    private String adType = "";
    private String ads = "";
    private String bc2 = "";
    private String yc = "";
    private String tc = "";
    private String installCheckUrl = "";

    /**
     * A missing value reads as an empty string; the ads (an array or object) are kept as JSON text
     * for the parsers. Returns null when there is no body or it is not a JSON object.
     */
    public static AdResponse parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            AdResponse response = new AdResponse();
            response.adType = json.optString("ad_type", "");
            Object ads = json.opt("ads");
            response.ads = ads == null ? "" : ads.toString();
            response.bc2 = json.optString("bc2", "");
            response.yc = json.optString("yc", "");
            response.tc = json.optString("tc", "");
            response.installCheckUrl = json.optString("install_check_url", "");
            return response;
        } catch (JSONException e) {
            Logger.logWarn("Invalid ad response : " + e);
            return null;
        }
    }

    public String getAdType() {
        return adType;
    }

    public String getAds() {
        return ads;
    }

    public String getBc2() {
        return bc2;
    }

    public String getYc() {
        return yc;
    }

    public String getTc() {
        return tc;
    }

    public String getInstallCheckUrl() {
        return installCheckUrl;
    }
}
