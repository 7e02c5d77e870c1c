/* Stand-in for Google Mobile Ads' MobileAds: initialize records the app id in memory; no ad server is contacted. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static String applicationId;

    private MobileAds() {
    }

    public static synchronized void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
