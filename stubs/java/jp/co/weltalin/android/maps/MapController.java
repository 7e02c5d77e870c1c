/* Stand-in for the map SDK's map controller: moves and zooms the map view's kept state. */
package jp.co.weltalin.android.maps;

public class MapController {

    private final MapView mMapView;

    MapController(MapView mapView) {
        mMapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mMapView.moveCenter(point);
    }

    /**
     * Moves at once; there is no animation.
     */
    public void animateTo(GeoPoint point) {
        mMapView.moveCenter(point);
    }

    public void setZoom(int zoomLevel) {
        mMapView.changeZoom(zoomLevel);
    }

    public void zoomIn() {
        mMapView.changeZoom(mMapView.getZoomLevel() - 1);
    }

    public void zoomOut() {
        mMapView.changeZoom(mMapView.getZoomLevel() + 1);
    }
}
