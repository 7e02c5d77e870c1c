/*
 * Holds an HTML banner ad that AppliBannerFactory renders in a WebView, with its size, an extra
 * height and a click URL. The ad status that the factory checks comes from AdViewData.
 */
package jp.co.weltalin.android.ads.data;

public class AppliBannerData extends AdViewData {

    private String html = null;
    /**
     * Sizes start at -1. The factory treats a negative width as the full parent width and a
     * negative height as 50 times the display density.
     */
    private int height = -1;
    private int width = -1;
    private int extraHeight = -1;
    private String clickUrl = null;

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

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getExtraHeight() {
        return extraHeight;
    }

    public String getClickUrl() {
        return clickUrl;
    }

}
