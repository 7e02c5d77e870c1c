/* Stand-in for the ad SDK's ad response: the ad server can't be had, so every response is empty (no ad type, no ads, no cookies, no install-check URL). */
package jp.co.weltalin.android.ads.request.aag;

public class AdResponse {

    private String adType = "";
    private String ads = "";
    private String bc2 = "";
    private String yc = "";
    private String tc = "";
    private String installCheckUrl = "";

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
