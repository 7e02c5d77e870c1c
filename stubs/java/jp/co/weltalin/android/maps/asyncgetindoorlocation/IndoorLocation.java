/* Stand-in for the map SDK's indoor position fix: facility, floor and latitude/longitude. */
package jp.co.weltalin.android.maps.asyncgetindoorlocation;

public class IndoorLocation {

    private final String mIndoorid;
    private final String mFloorid;
    private final double mLatitude;
    private final double mLongitude;

    public IndoorLocation(String indoorid, String floorid, double latitude, double longitude) {
        mIndoorid = indoorid;
        mFloorid = floorid;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public String getIndoorid() {
        return mIndoorid;
    }

    public String getFloorid() {
        return mFloorid;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
