/* Stand-in for the ad-generation SDK's LogUtils: writes to the local log (android.util.Log). */
package com.socdm.d.adgeneration.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "ADG";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
