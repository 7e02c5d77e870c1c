/*
 * Holds an HTML list banner that ListBannerFactory renders in a WebView, along with its size, an
 * extra height and a list of item strings.
 */
package jp.co.weltalin.android.ads.data;

import java.util.List;

public class ListBannerData extends AdViewData {

    private String html = null;
    /**
     * Size fields start at -1. A negative width makes the factory fill the parent, and a negative
     * height falls back to 50 times the density.
     */
    private int height = -1;
    private int width = -1;
    private int extraHeight = -1;
    /**
     * setItems stores the caller's list reference directly, so later changes to that list show
     * through getItems.
     */
    private List<String> items = null;

    public void setItems(List<String> items) {
        this.items = items;
    }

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

    public List<String> getItems() {
        return items;
    }

}
