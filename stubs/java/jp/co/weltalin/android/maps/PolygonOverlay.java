/* Stand-in for the map SDK's polygon overlay: the outline of a closed path through its points. */
package jp.co.weltalin.android.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.List;

public class PolygonOverlay extends Overlay {

    private final List<GeoPoint> mPoints;
    private int mStrokeColor = Color.rgb(0x3F, 0x51, 0xB5);

    public PolygonOverlay(List<GeoPoint> points) {
        mPoints = points;
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView) {
        if (mPoints == null || mPoints.isEmpty()) {
            return;
        }
        Projection projection = mapView.getProjection();
        Path path = new Path();
        Point p = new Point();
        for (int i = 0; i < mPoints.size(); i++) {
            projection.toPixels(mPoints.get(i), p);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(mStrokeColor);
        canvas.drawPath(path, paint);
    }
}
