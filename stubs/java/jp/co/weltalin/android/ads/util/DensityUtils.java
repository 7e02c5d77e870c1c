/* Stand-in for the ad SDK's density helper: the display density that converts dp to px. */
package jp.co.weltalin.android.ads.util;

import android.content.Context;

public class DensityUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
