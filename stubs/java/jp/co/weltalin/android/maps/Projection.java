/* Stand-in for the map SDK's projection: plain Web-Mercator between screen pixels and GeoPoints, from the map view's centre, zoom and size. */
package jp.co.weltalin.android.maps;

import android.graphics.Point;

public class Projection {

    private static final double EARTH_RADIUS = 6378137.0;

    private final MapView mMapView;

    Projection(MapView mapView) {
        mMapView = mapView;
    }

    public GeoPoint fromPixels(int x, int y) {
        DoublePoint world = toWorldPixels(x, y);
        double size = worldSize();
        double lon = world.x / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * world.y / size))));
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
    }

    /**
     * Screen position of a point; fills and returns out, or a new Point when out is null.
     */
    public Point toPixels(GeoPoint in, Point out) {
        DoublePoint world = toWorld(in);
        DoublePoint topLeft = toWorldPixels(0, 0);
        if (out == null) {
            out = new Point();
        }
        out.set((int) Math.round(world.x - topLeft.x), (int) Math.round(world.y - topLeft.y));
        return out;
    }

    /**
     * World-pixel position (y downward, whole world = worldSize()) of a screen pixel.
     */
    public DoublePoint toWorldPixels(int x, int y) {
        DoublePoint center = toWorld(mMapView.getMapCenter());
        return new DoublePoint(center.x + x - mMapView.getWidth() / 2.0,
                center.y + y - mMapView.getHeight() / 2.0);
    }

    double metersToPixels(double meters, GeoPoint at) {
        double lat = Math.toRadians(at.getLatitudeE6() / 1E6);
        return meters * worldSize() / (2.0 * Math.PI * EARTH_RADIUS * Math.cos(lat));
    }

    /** Zoom level 1 is the most detailed (Web-Mercator zoom 19), the widest level is zoom 0. */
    private double worldSize() {
        return 256.0 * Math.pow(2, MapView.MAX_ZOOM_LEVEL - mMapView.getZoomLevel());
    }

    private DoublePoint toWorld(GeoPoint point) {
        double size = worldSize();
        double lon = point.getLongitudeE6() / 1E6;
        double sin = Math.sin(Math.toRadians(point.getLatitudeE6() / 1E6));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double x = (lon + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new DoublePoint(x, y);
    }
}
