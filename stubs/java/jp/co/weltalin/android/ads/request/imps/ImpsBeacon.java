/* Stand-in for the ad SDK's impression beacon: the ad server can't be had, so it sends nothing. */
package jp.co.weltalin.android.ads.request.imps;

import android.content.Context;

import java.util.HashMap;

import jp.co.weltalin.android.ads.util.Logger;

public class ImpsBeacon {

    public static void sendBeacon(Context context, String url, HashMap<String, String> headers) {
        Logger.logDebug("Impression beacon not sent : " + url);
    }
}
