/* Stand-in for the map SDK's coordinate: latitude/longitude in degrees, and the rounding helper of its tile layer. */
package jp.co.weltalin.android.maps.viewlayer;

public class Coordinate {

    private final double mLatitude;
    private final double mLongitude;

    public Coordinate(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * Rounds half up to a whole number, dropping floating-point drift: 2.9999999 gives 3.0.
     */
    public static double round(double value) {
        return Math.floor(value + 0.5);
    }

    @Override
    public String toString() {
        return mLatitude + "," + mLongitude;
    }
}
