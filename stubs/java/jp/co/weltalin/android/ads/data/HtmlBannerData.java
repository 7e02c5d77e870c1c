/* Stand-in for the ad SDK's HTML banner data: the HTML of one emergency banner. */
package jp.co.weltalin.android.ads.data;

public class HtmlBannerData extends AdViewData {

    private String html = null;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
