/* Stand-in for the map SDK's colour overlay: tints the whole map with one colour. */
package jp.co.weltalin.android.maps;

import android.graphics.Canvas;

public class ColorOverlay extends Overlay {

    private int mColor;

    public ColorOverlay(int color) {
        mColor = color;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView) {
        canvas.drawColor(mColor);
    }
}
