/* Stand-in for the map SDK's pin layer: keeps its points and focus listener and draws a plain circle per pin. */
package jp.co.weltalin.android.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class PinOverlay extends Overlay {

    /** Pin colour by pin type (type modulo the count): green, red, blue. */
    private static final int[] PIN_COLORS = {
            Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x1E, 0x88, 0xE5)};

    private final int mPinType;
    private final List<OverlayItem> mItems = new ArrayList<OverlayItem>();
    private PopupOverlay mFocusChangeListener;

    public PinOverlay(int pinType) {
        mPinType = pinType;
    }

    public void addPoint(GeoPoint point, String title) {
        addPoint(point, title, null);
    }

    public void addPoint(GeoPoint point, String title, String snippet) {
        mItems.add(new OverlayItem(point, title, snippet));
    }

    public void setOnFocusChangeListener(PopupOverlay listener) {
        mFocusChangeListener = listener;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView) {
        float radius = 8 * mapView.getResources().getDisplayMetrics().density;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(PIN_COLORS[Math.abs(mPinType) % PIN_COLORS.length]);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(radius / 4);
        border.setColor(Color.WHITE);
        Projection projection = mapView.getProjection();
        Point p = new Point();
        for (OverlayItem item : mItems) {
            projection.toPixels(item.getPoint(), p);
            canvas.drawCircle(p.x, p.y, radius, fill);
            canvas.drawCircle(p.x, p.y, radius, border);
        }
    }
}
