/* Stand-in for the ad SDK's install checker: asks the PackageManager which advertised apps are installed. */
package jp.co.weltalin.android.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.ads.data.AdViewData;
import jp.co.weltalin.android.ads.data.AppliBannerData;
import jp.co.weltalin.android.ads.data.YJNativeAdData;

public class InstallChecker {

    private static boolean isInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<String> filterInstalled(Context context, List<String> packageNames) {
        List<String> installed = new ArrayList<String>();
        for (String packageName : packageNames) {
            if (isInstalled(context, packageName)) {
                installed.add(packageName);
            }
        }
        return installed;
    }

    /**
     * The ads whose app is not installed, in the given order.
     */
    public static List<YJNativeAdData> filterAdData(Context context, List<YJNativeAdData> adList) {
        List<YJNativeAdData> notInstalled = new ArrayList<YJNativeAdData>();
        for (YJNativeAdData ad : adList) {
            if (!isInstalled(context, ad.getPackageName())) {
                notInstalled.add(ad);
            }
        }
        return notInstalled;
    }

    /**
     * The first ad whose app is not installed, or null when every app is installed.
     */
    public static AdViewData selectAd(Context context, List<AppliBannerData> adList) {
        for (AppliBannerData ad : adList) {
            if (!isInstalled(context, ad.getPackageName())) {
                return ad;
            }
        }
        return null;
    }
}
