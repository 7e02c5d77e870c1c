/* Stand-in for the ad SDK's stats sender: the ad server can't be had, so it sends nothing. */
package jp.co.weltalin.android.ads.util;

import android.content.Context;

public class AdStatsSender {

    public static void send(Context context, String url, String id) {
        Logger.logDebug("Ad stats not sent : " + url);
    }
}
