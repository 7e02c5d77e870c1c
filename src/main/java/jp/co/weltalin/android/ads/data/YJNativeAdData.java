/*
 * Carries one native ad's text, links, ranking and two images for display. Each image's URL and
 * size live in an ImageData object owned by this instance. They are reached only through flattened
 * getters and setters, so callers never handle ImageData directly. Unset numbers read as -1, unset
 * strings as null, and the rating as NaN.
 */
package jp.co.weltalin.android.ads.data;

import android.graphics.Bitmap;

import jp.co.weltalin.android.ads.factory.PlaceholderFactory;

public class YJNativeAdData {

    private String title = null;
    private String description = null;
    private String displayUrl = null;
    /**
     * Both ImageData objects are created here and never replaced, so the row and standard image
     * getters never hit a null holder. An unset image reports a null URL and -1 for its width and
     * height.
     */
    private ImageData standardImage = new ImageData();
    private ImageData rowImage = new ImageData();
    private Bitmap imarkImage = null;
    private String imarkText = null;
    private String imarkOptoutUrl = null;
    private int rank = -1;
    /**
     * NaN marks a missing rating. Test for it with Double.isNaN, because NaN compares unequal to
     * every value, including itself.
     */
    private double appRating = Double.NaN;
    private int order = -1;
    private String impsUrl = null;
    private String lpUrl = null;
    private String packageName = null;

    private String adStatus = null;

    public YJNativeAdData() {
        // The marker image starts as whatever PlaceholderFactory.createPlaceholder returns.
        // getImarkImage returns that bitmap until setImarkImage replaces it.
        imarkImage = PlaceholderFactory.createPlaceholder();
    }

    public String getAdStatus() {
        return adStatus;
    }

    public double getAppRating() {
        return appRating;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public Bitmap getImarkImage() {
        return imarkImage;
    }

    public String getImarkOptoutUrl() {
        return imarkOptoutUrl;
    }

    public String getImarkText() {
        return imarkText;
    }

    public String getImpsUrl() {
        return impsUrl;
    }

    public String getLpUrl() {
        return lpUrl;
    }

    public int getOrder() {
        return order;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRank() {
        return rank;
    }

    public int getRowImageHeight() {
        return rowImage.getHeight();
    }

    public String getRowImageUrl() {
        return rowImage.getUrl();
    }

    public int getRowImageWidth() {
        return rowImage.getWidth();
    }

    public int getStandardImageHeight() {
        return standardImage.getHeight();
    }

    public String getStandardImageUrl() {
        return standardImage.getUrl();
    }

    public int getStandardImageWidth() {
        return standardImage.getWidth();
    }

    public String getTitle() {
        return title;
    }

    public void setAppRating(double appRating) {
        this.appRating = appRating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setImarkImage(Bitmap imarkImage) {
        this.imarkImage = imarkImage;
    }

    public void setImarkOptoutUrl(String imarkOptoutUrl) {
        this.imarkOptoutUrl = imarkOptoutUrl;
    }

    public void setImarkText(String imarkText) {
        this.imarkText = imarkText;
    }

    public void setImpsUrl(String impsUrl) {
        this.impsUrl = impsUrl;
    }

    public void setLpUrl(String lpUrl) {
        this.lpUrl = lpUrl;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Writes into the row ImageData held by this object. The standard image setters below work the
     * same way on standardImage.
     */
    public void setRowImageHeight(int height) {
        rowImage.setHeight(height);
    }

    public void setRowImageUrl(String url) {
        rowImage.setUrl(url);
    }

    public void setRowImageWidth(int width) {
        rowImage.setWidth(width);
    }

    public void setStandardImageHeight(int height) {
        standardImage.setHeight(height);
    }

    public void setStandardImageUrl(String url) {
        standardImage.setUrl(url);
    }

    public void setStandardImageWidth(int width) {
        standardImage.setWidth(width);
    }

    /**
     * This is the setter for the value that getAdStatus reads, even though its name drops the Ad
     * prefix.
     */
    public void setStatus(String adStatus) {
        this.adStatus = adStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
