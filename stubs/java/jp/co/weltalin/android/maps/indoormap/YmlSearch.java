/* Stand-in for the map SDK's asynchronous indoor-facility search: the search server can't be had, so it reports the asked area with no facility, on the main looper. */
package jp.co.weltalin.android.maps.indoormap;

import android.os.Handler;
import android.os.Looper;

import jp.co.weltalin.android.maps.GeoPoint;
import jp.co.weltalin.android.maps.MapView;
import jp.co.weltalin.android.maps.viewlayer.Coordinate;

public class YmlSearch {

    public interface YmlSearchListener {
        boolean endYmlSearch(IndoorDataSet indoorDataSet);
    }

    private final IndoorDataSet mResult;
    private YmlSearchListener mListener;

    public YmlSearch(MapView mapView, GeoPoint center, GeoPoint topLeft, GeoPoint bottomRight) {
        mResult = new IndoorDataSet(toCoordinate(center), toCoordinate(topLeft), toCoordinate(bottomRight));
    }

    public void setYmlSearchListener(YmlSearchListener listener) {
        mListener = listener;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.endYmlSearch(mResult);
                }
            }
        });
    }

    private static Coordinate toCoordinate(GeoPoint point) {
        if (point == null) {
            return null;
        }
        return new Coordinate(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }
}
