/* Stand-in for the ad SDK's package helper: lists the app package names that ads advertise. */
package jp.co.weltalin.android.ads.util;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.ads.data.AdViewData;
import jp.co.weltalin.android.ads.data.ListBannerData;
import jp.co.weltalin.android.ads.data.YJNativeAdData;

public class AdPackageUtil {

    public static List<String> collectPackageNames(List<AdViewData> dataList) {
        List<String> packageNames = new ArrayList<String>();
        for (AdViewData data : dataList) {
            if (data.getPackageName() != null) {
                packageNames.add(data.getPackageName());
            }
        }
        return packageNames;
    }

    public static List<String> extractPackageNames(List<YJNativeAdData> adList) {
        List<String> packageNames = new ArrayList<String>();
        for (YJNativeAdData ad : adList) {
            if (ad.getPackageName() != null) {
                packageNames.add(ad.getPackageName());
            }
        }
        return packageNames;
    }

    /**
     * The items of a list banner, or null for any other data.
     */
    public static List<String> getItemList(AdViewData data) {
        return (data instanceof ListBannerData) ? ((ListBannerData) data).getItems() : null;
    }
}
