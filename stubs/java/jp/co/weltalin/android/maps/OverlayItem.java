/* Stand-in for the map SDK's overlay item: a point with a title and a snippet. */
package jp.co.weltalin.android.maps;

public class OverlayItem {

    private final GeoPoint mPoint;
    private final String mTitle;
    private final String mSnippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }
}
