package jp.co.brimeren.amiple.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Reads the device position from the last fixes the enabled location providers know, taking the
 * most accurate one. Without a fix, or without the location permission, the position is (0, 0).
 */
public class GPSTracker {

    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        Location location = getLastKnownLocation(context);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    private static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location bestLocation = null;
        try {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
        } catch (SecurityException e) {
            ShowLog.showLogWarn("GPSTracker", "no location permission");
        }
        return bestLocation;
    }

    /**
     * Never null; (0, 0) when no position is known.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
