/* Stand-in for the ad SDK's install-check beacon: the ad server can't be had, so it sends nothing. */
package jp.co.weltalin.android.ads.request.installcheck;

import android.content.Context;

import java.util.List;

import jp.co.weltalin.android.ads.util.Logger;

public class InstallCheckBeacon {

    public static void sendInstallCheck(Context context, String url, List<String> installedPackages) {
        Logger.logDebug("Install check not sent : " + url);
    }
}
