/*
 * Holds the HTML, size and extra height of a banner that YdnBannerFactory renders in a WebView.
 */
package jp.co.weltalin.android.ads.data;

public class YdnBannerData extends AdViewData {

    private String html = null;
    /**
     * Each size defaults to -1. A negative width makes the factory fill the parent, and a negative
     * height becomes 50 times the display density.
     */
    private int height = -1;
    private int width = -1;
    private int extraHeight = -1;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getHtml() {
        return html;
    }

    public void setExtraHeight(int extraHeight) {
        this.extraHeight = extraHeight;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getExtraHeight() {
        return extraHeight;
    }

}
