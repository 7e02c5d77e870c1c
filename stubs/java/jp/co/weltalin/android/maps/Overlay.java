/* Stand-in for the map SDK's overlay base: a layer that MapView draws over its background. */
package jp.co.weltalin.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

    /**
     * Draws this layer; the default draws nothing.
     */
    protected void draw(Canvas canvas, MapView mapView) {
    }
}
