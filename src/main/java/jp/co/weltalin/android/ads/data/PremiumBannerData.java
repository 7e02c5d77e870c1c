/*
 * Holds an image banner. PremiumBannerFactory shows imageUrl in a WebView at this height and opens
 * linkUrl in a browser when the banner is touched.
 */
package jp.co.weltalin.android.ads.data;

public class PremiumBannerData extends AdViewData {

    private String imageUrl = null;
    /**
     * If the height stays at -1, the factory falls back to 50 times the display density. The width
     * is always taken from the parent.
     */
    private int height = -1;
    private boolean visible = false;
    private String linkUrl = null;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

}
