/*
 * Picks a banner factory from the ad type string, checks that the data object is the matching
 * subclass, and returns the view that factory builds. Four type strings are recognised. An unknown
 * type or a data object of the wrong class only logs a warning, and the method then returns null.
 * Null also comes back when the chosen factory itself declines to build a view.
 */
package jp.co.weltalin.android.ads.factory;

import android.content.Context;
import android.view.View;

import jp.co.weltalin.android.ads.data.AdViewData;
import jp.co.weltalin.android.ads.data.AppliBannerData;
import jp.co.weltalin.android.ads.data.ListBannerData;
import jp.co.weltalin.android.ads.data.PremiumBannerData;
import jp.co.weltalin.android.ads.data.YdnBannerData;
import jp.co.weltalin.android.ads.util.Logger;

public class AdViewFactory {

    /*
     * Create Premium/appli/ydn Banner View object
     */
    public static View createView(Context context, AdViewData adViewData, String adType, String adSpaceId) {
        // Stays null unless a branch matches the type and also passes its instanceof check.
        View resultView = null;
        PremiumBannerData premiumBannerData = null;
        PremiumBannerFactory premiumBannerFactory = null;
        AppliBannerData appliBannerData = null;
        AppliBannerFactory appliBannerFactory = null;
        ListBannerData listBannerData = null;
        ListBannerFactory listBannerFactory = null;
        YdnBannerData ydnBannerData = null;
        YdnBannerFactory ydnBannerFactory = null;
        // adType must not be null, because equals is called on it. A null adViewData fails every
        // instanceof test, so it ends in a warning and a null result.
        if (adType.equals("premium_banner")) { // premium banner data set
            if (adViewData instanceof PremiumBannerData) {
                premiumBannerData = (PremiumBannerData) adViewData;
                // The premium factory is the only one that is not given adSpaceId.
                premiumBannerFactory = new PremiumBannerFactory(context, premiumBannerData);
                resultView = premiumBannerFactory.createView();
            } else {
                Logger.logWarn("Cannot cast AdViewData to PremiumBannerData");
            }
        } else if (adType.equals("ydn_banner")) {
            if (adViewData instanceof YdnBannerData) {
                ydnBannerData = (YdnBannerData) adViewData;
                // adSpaceId goes to the factory, which forwards it to AdStatsSender together with
                // each converted ydninfo click URL.
                ydnBannerFactory = new YdnBannerFactory(context, ydnBannerData, adSpaceId);
                resultView = ydnBannerFactory.createView();
            } else {
                Logger.logWarn("Cannot cast AdViewData to YdnBannerData");
            }
        } else if (adType.equals("appli_banner")) {
            if (adViewData instanceof AppliBannerData) {
                appliBannerData = (AppliBannerData) adViewData;
                appliBannerFactory = new AppliBannerFactory(context, appliBannerData, adSpaceId);
                resultView = appliBannerFactory.createView();
            } else {
                Logger.logWarn("Cannot cast AdViewData to YdnBannerFactory");
            }
        } else if (adType.equals("appli_list_banner")) {
            if (adViewData instanceof ListBannerData) {
                listBannerData = (ListBannerData) adViewData;
                listBannerFactory = new ListBannerFactory(context, listBannerData, adSpaceId);
                resultView = listBannerFactory.createView();
            } else {
                Logger.logWarn("Cannot cast AdViewData to YdnBannerFactory");
            }
        } else {
            Logger.logWarn("Invalid AdType : " + adType);
        }

        return resultView;
    }

}
