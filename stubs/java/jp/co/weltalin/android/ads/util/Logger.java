/* Stand-in for the ad SDK's logger: writes to android.util.Log. */
package jp.co.weltalin.android.ads.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "AdSdk";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logWarn(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
