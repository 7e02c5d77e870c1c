/* Stand-in for the ad SDK's banner data base class: status, impression URL and advertised package of one ad. */
package jp.co.weltalin.android.ads.data;

public class AdViewData {

    private String status = null;
    private String impsUrl = null;
    private String packageName = null;

    public String getStatus() {
        return status;
    }

    /**
     * Same value as getStatus; the banner factories read it under this name.
     */
    public String getAdStatus() {
        return getStatus();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImpsUrl() {
        return impsUrl;
    }

    public void setImpsUrl(String impsUrl) {
        this.impsUrl = impsUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
