/*
 * Holds one ad in a FrameLayout. Callers store settings in the protected fields through the
 * setters; loadAd then checks the INTERNET permission and unit ID and hands those fields to
 * AagRequester. On the main thread the response's ad type is checked, its JSON parsed and one
 * AdViewData chosen. Install-check and impression beacons are sent, the AdViewFactory view is
 * added and the ad status is passed to the listener. Every callback is posted to the main looper
 * by the notify methods.
 */
package jp.co.weltalin.android.ads.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.ads.YJAdRequestListener;
import jp.co.weltalin.android.ads.data.AdRequestOptions;
import jp.co.weltalin.android.ads.data.AdViewData;
import jp.co.weltalin.android.ads.data.AppliBannerData;
import jp.co.weltalin.android.ads.data.YJAdSdkErrorInfo;
import jp.co.weltalin.android.ads.factory.AdViewFactory;
import jp.co.weltalin.android.ads.parser.AdParser;
import jp.co.weltalin.android.ads.request.aag.AagRequestListener;
import jp.co.weltalin.android.ads.request.aag.AagRequester;
import jp.co.weltalin.android.ads.request.aag.AdResponse;
import jp.co.weltalin.android.ads.request.imps.ImpsBeacon;
import jp.co.weltalin.android.ads.request.imps.ImpsCookie;
import jp.co.weltalin.android.ads.request.installcheck.InstallCheckBeacon;
import jp.co.weltalin.android.ads.util.AdPackageUtil;
import jp.co.weltalin.android.ads.util.InstallChecker;
import jp.co.weltalin.android.ads.util.Logger;
import jp.co.weltalin.android.ads.util.WebViewUtil;

import org.json.JSONException;

public abstract class AdViewBase extends FrameLayout {

    /**
     * Kept so the later response handler can reach InstallChecker, the beacons and AdViewFactory.
     */
    protected Context context2              = null;
    /**
     * loadAd refuses to send a request while this is null; an empty string still passes.
     */
    protected String adUnitId2              = null;
    protected String accessToken2           = null;
    /**
     * Created lazily by the first setUserAge, setUserArea or setUserGender call and then shared by
     * all three; stays null, and is sent as null, when none is called.
     */
    protected AdRequestOptions userData     = null;
    protected boolean debug2                = false;
    /**
     * When null the notify methods post nothing; it is also rechecked when each posted callback
     * runs.
     */
    protected YJAdRequestListener listener2 = null;
    protected String targetEntryPoint2      = null;
    /**
     * The view made from the last chosen ad, or null before any ad is shown, after AdViewFactory
     * returns null, or after destroy.
     */
    protected View adView                   = null;

    /**
     * The three constructors differ only in what they pass to FrameLayout; each stores the context
     * and ad unit ID for loadAd.
     */
    protected AdViewBase(Context context, AttributeSet attrs, int defStyle, String adUnitId) {
        super(context, attrs, defStyle);
        context2  = context;
        adUnitId2 = adUnitId;
    }

    protected AdViewBase(Context context, AttributeSet attrs, String adUnitId) {
        super(context, attrs);
        context2  = context;
        adUnitId2 = adUnitId;
    }

    protected AdViewBase(Context context, String adUnitId) {
        super(context);
        context2  = context;
        adUnitId2 = adUnitId;
    }

    protected static boolean hasPermission(Context context, String permission) {
        return (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    // YJAdViewが対応しているAdType
    private static final String[] supportedAdTypes2 = {
        "premium_banner",
        "ydn_banner",
        "appli_banner",
        "appli_list_banner"
    };

    /**
     * Returns true only when adType is one of supportedAdTypes2, and changes no layout. A null
     * adType gives false.
     */
    protected static boolean clearFrameLayout(String adType) {
        for (String supportedAdType : supportedAdTypes2) {
            if (supportedAdType.equals(adType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts app banners by getExtraHeight ascending; the explicit comparisons avoid the overflow
     * that subtracting two heights could hit. Being an inner class, each instance keeps a
     * reference to this view.
     */
    class AppliBannerComparator implements Comparator<AppliBannerData> {
        public int compareFrequency(AppliBannerData a, AppliBannerData b) {
            int aKey = a.getExtraHeight();
            int bKey = b.getExtraHeight();
            if (aKey > bKey) {
                return 1;
            } else if (aKey == bKey) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public int compare(AppliBannerData a, AppliBannerData b) {
            return compareFrequency(a, b);
        }

    }

    /**
     * Keeps only the AppliBannerData entries, in list order, and silently drops the rest, so the
     * result may be empty.
     */
    private List<AppliBannerData> castListFromAdViewData2AppliBannerData(List<AdViewData> list) {
        List<AppliBannerData> dataList = new ArrayList<AppliBannerData>();
        for (AdViewData data: list) {
            if (data instanceof AppliBannerData) {
                dataList.add((AppliBannerData) data);
            }
        }
        return dataList;
    }

    /**
     * An empty list gives null, which loadAd reports as no ad; a single entry is returned whatever
     * its type; with several, appli_banner lists are sorted by extra height for
     * InstallChecker.selectAd to pick from, and other types take the first. E.g. heights 30, 10,
     * 20 reach selectAd as 10, 20, 30.
     */
    private AdViewData selectAdViewData(List<AdViewData> dataList, String adType) {
        if (dataList.size() == 0) {
            return null;
        } else if (dataList.size() == 1) {
            return dataList.get(0);
        } else {
            if (adType.equals("appli_banner")) {
                List<AppliBannerData> appliBannerList = this.castListFromAdViewData2AppliBannerData(dataList);
                this.sort(appliBannerList);
                return InstallChecker.selectAd(context2, appliBannerList);
            } else {
                return dataList.get(0);
            }
        }
    }

    private void sort(List<AppliBannerData> list) {
        // Sorts in place; Collections.sort is stable, so banners of equal extra height keep their
        // parsed order.
        Collections.sort(list, new AppliBannerComparator());
    }

    /**
     * The outer check skips posting when no listener is set; the inner check covers a listener
     * cleared between post and run. The callback runs on the main thread, on a later loop pass
     * even when called from it.
     */
    protected void notifyLoaded() {
        if (listener2 == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener2 != null) {
                    listener2.onLoaded();
                }
            }
        });
    }

    /**
     * Same posting rules as notifyLoaded; errorInfo is final so the Runnable can capture it. Every
     * failure built in this class uses code -1 and tells causes apart only by message.
     */
    protected void notifyFailed(final YJAdSdkErrorInfo errorInfo) {
        if (listener2 == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener2 != null) {
                    listener2.onFailed(errorInfo);
                }
            }
        });
    }

    protected void notifyNoAd() {
        if (listener2 == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener2 != null) {
                    listener2.onNotExistAvailableAd();
                }
            }
        });
    }

    /**
     * LayoutParams here resolves to FrameLayout.LayoutParams, so adView must already carry params
     * of that type; loadAd sets the gravity before addView so the view is added centered.
     */
    protected void centerAdView() {
        if (adView == null) {
            return;
        }
        LayoutParams params = (LayoutParams) adView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        adView.setLayoutParams(params);
    }

    /**
     * Goes through setAccessToken so the change is logged like any other set.
     */
    protected void clearAccessToken() {
        setAccessToken(null);
    }

    /**
     * Shares the instance lock with loadAd, so it cannot run while a request is being started;
     * with no ad shown it removes nothing. removeAllViews clears every child of this layout, not
     * just adView.
     */
    protected synchronized void destroy() {
        if (adView == null) {
            return;
        }
        removeAllViews();
        adView = null;
    }

    protected String getAccessToken() {
        return accessToken2;
    }

    protected String getAdUnitId() {
        return adUnitId2;
    }

    /**
     * WebViewUtil holds the flag statically, so it is shared by every ad view and by the
     * resumeTimersIfEnabled call in AdWebView.
     */
    protected synchronized boolean getNeedWebViewResumeTimers() {
        return WebViewUtil.isEnabled();
    }

    protected String getTargetEntryPoint() {
        return targetEntryPoint2;
    }

    protected YJAdRequestListener getYJAdRequestListener() {
        return listener2;
    }

    protected boolean isDebug() {
        return debug2;
    }

    /**
     * The lock covers only the checks and starting the request; the response handler runs later on
     * the main thread without it. Each early return reports through notifyFailed and sends no
     * request.
     */
    protected synchronized void loadAd() {
        Logger.logDebug("[ START AD REQUEST ]");

        if (!hasPermission(context2, Manifest.permission.INTERNET)) {
            String message = "Missing permission: INTERNET";
            Logger.logWarn(message);
            notifyFailed(new YJAdSdkErrorInfo(-1, message));
            return;
        }

        String adUnitId = getAdUnitId();
        if (adUnitId == null) {
            String message = "Ad unit ID is null";
            Logger.logWarn(message);
            notifyFailed(new YJAdSdkErrorInfo(-1, message));
            return;
        }

        // onResponse moves all its work to the main thread because it adds views and fires
        // callbacks; onError needs no post since notifyFailed posts by itself.
        final AagRequestListener aagRequestListener = new AagRequestListener() {

            @Override
            public void onResponse(final AdResponse response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String message;

                        // An unsupported or null ad type fails before any parsing, which also
                        // keeps adType non-null for the equals calls below and in
                        // selectAdViewData.
                        if (!clearFrameLayout(response.getAdType())) {
                            message = "YJAdView does not support this AdType : " + response.getAdType();
                            Logger.logWarn(message);
                            notifyFailed(new YJAdSdkErrorInfo(-1, message));
                            return;
                        }

                        List<AdViewData> adDataList;
                        String ads = response.getAds();
                        String adType = response.getAdType();
                        try {
                            // Only a JSONException becomes a failure callback; any other exception
                            // from parsing is not caught here.
                            adDataList = AdParser.parseByAdType(ads, adType);
                        } catch (JSONException e) {
                            message = "Failed to parse AD JSON";
                            Logger.logWarn(message);
                            notifyFailed(new YJAdSdkErrorInfo(-1, message));
                            return;
                        }

                        AdViewData adData = selectAdViewData(adDataList, adType);
                        if (adData == null) {
                            message = "AD JSON has no AD";
                            Logger.logError(message);
                            notifyFailed(new YJAdSdkErrorInfo(-1, message));
                            return;
                        }

                        // TextUtils.isEmpty treats null and "" alike. Packages come from every
                        // parsed ad for appli_banner but from the chosen ad for appli_list_banner;
                        // other types leave the list null and only log. E.g. packages [a, b] with
                        // only b installed sends a beacon listing b; none installed sends nothing.
                        String installCheckUrl = response.getInstallCheckUrl();
                        if (!TextUtils.isEmpty(installCheckUrl)) {
                            List<String> packageNames = null;
                            if (adType.equals("appli_banner")) {
                                packageNames = AdPackageUtil.collectPackageNames(adDataList);
                            } else if (adType.equals("appli_list_banner")) {
                                packageNames = AdPackageUtil.getItemList(adData);
                            }

                            if (packageNames == null) {
                                Logger.logWarn("Install check url exists but packageName does not exist");
                            } else {
                                List<String> installed = InstallChecker.filterInstalled(context2, packageNames);
                                if (installed.size() > 0) {
                                    InstallCheckBeacon.sendInstallCheck(context2, installCheckUrl, installed);
                                } else {
                                    Logger.logDebug("All apps are not installed");
                                }
                            }
                        }

                        // A null view is only logged: the impression beacon and status callback
                        // below still run.
                        adView = AdViewFactory.createView(context2, adData, adType, response.getBc2());
                        if (adView != null) {
                            centerAdView();
                            addView(adView);
                        } else {
                            Logger.logWarn("AD View is null");
                        }

                        String impsUrl = adData.getImpsUrl();
                        // Cookie headers from bc2, yc and tc go only with premium_banner
                        // impressions; other types send a null cookie map.
                        if (impsUrl != null) {
                            HashMap<String, String> cookie = null;
                            if (response.getAdType().equals("premium_banner")) {
                                String bc2 = response.getBc2();
                                String yc  = response.getYc();
                                String tc  = response.getTc();
                                cookie = new ImpsCookie(bc2, yc, tc).getHeaders();
                            }
                            ImpsBeacon.sendBeacon(context2, impsUrl, cookie);
                        }

                        // The chosen ad's status picks the callback; null only logs, and any value
                        // other than isad, noad or error sends no callback at all.
                        String status = adData.getStatus();
                        if (status == null) {
                            Logger.logWarn("AD status is null");
                        } else if (status.equals("isad")) {
                            notifyLoaded();
                        } else if (status.equals("noad")) {
                            notifyNoAd();
                        } else if (status.equals("error")) {
                            notifyFailed(new YJAdSdkErrorInfo(-1, "AD status is error"));
                        }
                    }
                });
            }

            @Override
            public void onError() {
                notifyFailed(new YJAdSdkErrorInfo(-1, "AAG Request Error"));
            }

        };

        // The token, debug flag and entry point are read now, so setting those fields after this
        // call does not change this request.
        AagRequester.requestAd(context2, adUnitId, accessToken2,
                userData, debug2, aagRequestListener, targetEntryPoint2);
    }

    protected void setAccessToken(String accessToken) {
        accessToken2 = accessToken;
        Logger.logDebug("Set AccessToken");
    }

    protected void setAdUnitId(String adUnitId) {
        adUnitId2 = adUnitId;
        Logger.logDebug("Set AdUnitID : " + adUnitId);
    }

    protected void setDebug(boolean enableDebugMode) {
        debug2 = enableDebugMode;
        Logger.logDebug("Set Debug : " + enableDebugMode);
    }

    /**
     * WebViewUtil.setEnabled is static, so this changes the flag for every ad view, not just this
     * one.
     */
    protected synchronized void setNeedWebViewResumeTimers(boolean flag) {
        WebViewUtil.setEnabled(flag);
        Logger.logDebug("Set ResumeTimers Flag: " + flag);
    }

    protected void setTargetEntryPoint(String targetEntryPoint) {
        targetEntryPoint2 = targetEntryPoint;
    }

    /**
     * Each setUser method creates userData on first use, so any mix of age, area and gender ends
     * up in one AdRequestOptions sent with the next loadAd.
     */
    protected void setUserAge(String age) {
        if (userData == null) {
            userData = new AdRequestOptions();
        }
        userData.setAge(age);
        Logger.logDebug("Set User Age : " + age);
    }

    protected void setUserArea(String area) {
        if (userData == null) {
            userData = new AdRequestOptions();
        }
        userData.setArea(area);
        Logger.logDebug("Set User Area : " + area);
    }

    protected void setUserGender(String gender) {
        if (userData == null) {
            userData = new AdRequestOptions();
        }
        userData.setGender(gender);
        Logger.logDebug("Set User Gender : " + gender);
    }

    /**
     * Passing null also stops callbacks already posted but not yet run, since each Runnable
     * rechecks listener2.
     */
    protected void setYJAdRequestListener(YJAdRequestListener listener) {
        listener2 = listener;
    }

}
