/* Stand-in for the map SDK's indoor Wi-Fi positioning core; only its debug switch is used. */
package jp.co.weltalin.android.maps.locationprovider.indoorwifi;

public class IndoorWiFiLocationProviderCore {

    private static boolean sDebugMode = false;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }
}
