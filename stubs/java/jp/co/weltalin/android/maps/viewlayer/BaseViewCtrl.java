/* Stand-in for the map SDK's tile-layer host: reports the map view's size, top-left world pixel, scale and layer. */
package jp.co.weltalin.android.maps.viewlayer;

import jp.co.weltalin.android.maps.DoublePoint;
import jp.co.weltalin.android.maps.MapView;

public class BaseViewCtrl {

    private static final int TILE_SIZE = 256;

    private final MapView mMapView;
    private final LayerInfo mLayerInfo = new LayerInfo();

    public BaseViewCtrl(MapView mapView) {
        mMapView = mapView;
    }

    public MapView getMapView() {
        return mMapView;
    }

    public int getWidth() {
        return mMapView.getWidth();
    }

    public int getHeight() {
        return mMapView.getHeight();
    }

    public DoublePoint getTopLeftPos() {
        return mMapView.getProjection().toWorldPixels(0, 0);
    }

    /**
     * No pinch zoom is in progress, so the scale is always 1.
     */
    public float getFactor() {
        return 1.0f;
    }

    public int getTileSize() {
        return TILE_SIZE;
    }

    public LayerInfo getNowLayer() {
        return mLayerInfo;
    }
}
