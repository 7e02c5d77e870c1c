/* Stand-in for the map SDK's circle overlay: an outlined circle of a radius in metres round a point. */
package jp.co.weltalin.android.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class CircleOverlay extends Overlay {

    private final GeoPoint mCenter;
    private final int mRadius;

    public CircleOverlay(GeoPoint center, int radius) {
        mCenter = center;
        mRadius = radius;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView) {
        Projection projection = mapView.getProjection();
        Point p = projection.toPixels(mCenter, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.rgb(0xFB, 0x8C, 0x00));
        canvas.drawCircle(p.x, p.y, (float) projection.metersToPixels(mRadius, mCenter), paint);
    }
}
