/* Stand-in for the map SDK's positioning control: the Wi-Fi positioning server can't be had, so a started run gets no fix and reports an error to its listener after one timer period, on the main looper. */
package jp.co.weltalin.android.maps.routing;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import jp.co.weltalin.android.maps.asyncgetindoorlocation.IndoorLocation;

public class LocationControl {

    public interface LocationControlListener {
        void onYLocationChanged(LocationControl location);

        void onYIndoorLocationChanged(LocationControl location, IndoorLocation indoor);

        void onYLocationError(LocationControl location);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LocationControlListener mListener;
    private final Runnable mNoFix = new Runnable() {
        @Override
        public void run() {
            mListener.onYLocationError(LocationControl.this);
        }
    };
    private int mTimer = 0;
    private boolean mStarted = false;

    public LocationControl(Context context, LocationControlListener listener) {
        mListener = listener;
    }

    public void setTimer(int timer) {
        mTimer = timer;
    }

    public void startLocation(boolean gpsOnly) {
        mStarted = true;
        mHandler.postDelayed(mNoFix, mTimer);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mNoFix);
    }

    public boolean isStartLocation() {
        return mStarted;
    }

    /**
     * Null: no fix is ever had.
     */
    public Location getLocation() {
        return null;
    }
}
