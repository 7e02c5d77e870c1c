/* Stand-in for the map SDK's map view: keeps centre, zoom, map type and overlays and draws the overlays on a plain background; the map tiles can't be had. */
package jp.co.weltalin.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.weltalin.android.maps.indoormap.IndoorDataSet;
import jp.co.weltalin.android.maps.indoormap.IndoormapOverlay;
import jp.co.weltalin.android.maps.viewlayer.Coordinate;

public class MapView extends View {

    public static final int MapTypeStandard = 0;
    public static final int MapTypeSatellite = 1;
    public static final int MapTypeHybrid = 2;
    public static final int MapTypeOSM = 3;
    public static final int MapTypeStyle = 4;
    public static final int MapTypeUnderground = 5;

    /** Zoom levels run from 1 (most detailed) to this (whole world). */
    static final int MAX_ZOOM_LEVEL = 20;

    private static final int BACKGROUND_COLOR = Color.rgb(0xEE, 0xEC, 0xE4);

    private final MapController mMapController = new MapController(this);
    /** Overlays may be added and removed from any thread while the map draws them. */
    private final List<Overlay> mOverlays = new CopyOnWriteArrayList<Overlay>();
    private final List<MapViewListener> mListeners = new ArrayList<MapViewListener>();
    private GeoPoint mCenter = new GeoPoint(0, 0);
    private int mZoomLevel = 1;
    private int mMapType = MapTypeStandard;

    public MapView(Context context, String appId) {
        super(context);
    }

    public MapController getMapController() {
        return mMapController;
    }

    public List<Overlay> getOverlays() {
        return mOverlays;
    }

    public void removeOverlayAll() {
        mOverlays.clear();
        reDraw();
    }

    public void addMapViewListener(MapViewListener listener) {
        mListeners.add(listener);
    }

    public GeoPoint getMapCenter() {
        return mCenter;
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
        reDraw();
    }

    /**
     * The style name and style list go to the tile server, which can't be had; only the type is kept.
     */
    public void setMapType(int mapType, String styleName, List<String> styles) {
        setMapType(mapType);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * Safe from any thread.
     */
    public void reDraw() {
        postInvalidate();
    }

    public IndoormapOverlay createIndoormapOverlay(Context context) {
        return new IndoormapOverlay(context);
    }

    public void addIndoormapOverlay(IndoormapOverlay overlay) {
        mOverlays.add(overlay);
        reDraw();
    }

    public void removeIndoormapOverlay(IndoormapOverlay overlay) {
        mOverlays.remove(overlay);
        reDraw();
    }

    /**
     * No indoor data can be had: the set holds the asked point and no facility.
     */
    public IndoorDataSet getIndoorDataSet(GeoPoint point) {
        return new IndoorDataSet(toCoordinate(point), null, null);
    }

    public IndoorDataSet getIndoorDataSet(GeoPoint topLeft, GeoPoint bottomRight) {
        return new IndoorDataSet(null, toCoordinate(topLeft), toCoordinate(bottomRight));
    }

    public IndoorDataSet getIndoorDataSet(GeoPoint point, GeoPoint topLeft, GeoPoint bottomRight) {
        return new IndoorDataSet(toCoordinate(point), toCoordinate(topLeft), toCoordinate(bottomRight));
    }

    /** Nothing to load or stop: there are no tiles. */
    public void onResume() {
    }

    public void onPause() {
    }

    void moveCenter(GeoPoint point) {
        mCenter = point;
        invalidate();
        for (MapViewListener listener : new ArrayList<MapViewListener>(mListeners)) {
            listener.onChangeMap(this);
        }
    }

    void changeZoom(int zoomLevel) {
        mZoomLevel = Math.max(1, Math.min(MAX_ZOOM_LEVEL, zoomLevel));
        invalidate();
        for (MapViewListener listener : new ArrayList<MapViewListener>(mListeners)) {
            listener.onChangeScale(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        for (Overlay overlay : mOverlays) {
            overlay.draw(canvas, this);
        }
    }

    private static Coordinate toCoordinate(GeoPoint point) {
        if (point == null) {
            return null;
        }
        return new Coordinate(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }
}
