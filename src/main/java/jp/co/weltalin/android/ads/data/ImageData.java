/*
 * Holds one image's URL and pixel size, and YJNativeAdData embeds two of these. Until they are
 * set, the URL is null and each dimension is -1.
 */
package jp.co.weltalin.android.ads.data;

public class ImageData {

    private String url = null;
    private int width = -1;
    private int height = -1;

    public String getUrl() {
        return url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

}
