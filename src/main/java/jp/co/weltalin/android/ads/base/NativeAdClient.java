/*
 * Requests native ads for one ad unit, keeps those of type "ydn_native" or "appli_native" as a
 * sorted list and hands them out one at a time. loadAd checks the permission and unit ID and sends
 * the request. On the main thread it then parses the JSON, records the ad type and stores the
 * response's token in a static holder shared by all instances. It also sorts the ads, may send an
 * install-check beacon and, for app ads, filters the list before creating adIterator. Callers loop
 * with hasNext and next, and each next sends that ad's impression beacon. Static helpers send a
 * report with the shared token and open URLs in a browser.
 */
package jp.co.weltalin.android.ads.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import jp.co.weltalin.android.ads.YJAdRequestListener;
import jp.co.weltalin.android.ads.data.AccessTokenHolder;
import jp.co.weltalin.android.ads.data.AdRequestOptions;
import jp.co.weltalin.android.ads.data.YJAdSdkErrorInfo;
import jp.co.weltalin.android.ads.data.YJNativeAdData;
import jp.co.weltalin.android.ads.parser.AdJsonParser;
import jp.co.weltalin.android.ads.request.aag.AagRequestListener;
import jp.co.weltalin.android.ads.request.aag.AagRequester;
import jp.co.weltalin.android.ads.request.aag.AdResponse;
import jp.co.weltalin.android.ads.request.imps.ImpsBeacon;
import jp.co.weltalin.android.ads.request.installcheck.InstallCheckBeacon;
import jp.co.weltalin.android.ads.util.AdPackageUtil;
import jp.co.weltalin.android.ads.util.AdStatsSender;
import jp.co.weltalin.android.ads.util.InstallChecker;
import jp.co.weltalin.android.ads.util.Logger;

public abstract class NativeAdClient {
    /**
     * Ad types this client accepts; any other type makes loadAd report a failure.
     */
    private static final String[] supportedAdTypes = { "ydn_native",
            "appli_native" };

    protected Context context;

    protected AdRequestOptions requestParams;
    protected YJAdRequestListener listener;
    protected String accessToken;
    protected String adUnitId;
    protected String adType;
    protected boolean debug = false;
    /**
     * Created only after a successful response and set to null by destroy, so next returns null
     * before loading and after destroy.
     */
    protected Iterator<YJNativeAdData> adIterator;
    protected List<YJNativeAdData> adList;
    protected String targetEntryPoint = null;
    /**
     * Static, so each parsed response of any instance overwrites the token from earlier ones; null
     * until initSharedAccessToken first runs.
     */
    protected static AccessTokenHolder sharedTokenHolder;

    protected NativeAdClient(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    protected static boolean hasPermission(Context context, String permission) {
        int res = context.checkCallingOrSelfPermission(permission);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Needs initSharedAccessToken to have run first; before that sharedTokenHolder is null and
     * this call throws NullPointerException.
     */
    protected static synchronized String getSharedAccessToken() {
        return sharedTokenHolder.getAccessToken();
    }

    /**
     * Uses the shared token from the last parsed response, not this instance's accessToken field.
     */
    protected static void reportWithAccessToken(Context context, String url) {
        String token = getSharedAccessToken();
        AdStatsSender.send(context, url, token);
    }

    protected static void startAdSdkBrowserActivity(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK, or Android rejects the call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected static synchronized void initSharedAccessToken(String accessToken) {
        sharedTokenHolder = new AccessTokenHolder(accessToken);
    }

    protected static boolean isSupportedAdType(String adType) {
        for (String supportedType : supportedAdTypes) {
            if (supportedType.equals(adType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Nothing is posted without a listener; the second check skips a listener cleared before the
     * post runs.
     */
    protected void notifyLoaded() {
        if (listener == null) {
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
    }

    protected void setAdType(String adType) {
        this.adType = adType;
    }

    // App ads are sorted by order, YDN ads by rank; other types stay unsorted
    protected void sortAds(List<YJNativeAdData> ads) {
        Comparator<YJNativeAdData> c;

        // getAdType must be non-null here; loadAd calls setAdType with a supported type just
        // before sorting.
        if (getAdType().equals("appli_native")) {
            c = new OrderComparator();
        } else if (getAdType().equals("ydn_native")) {
            c = new RankComparator();
        } else {
            return;
        }

        Collections.sort(ads, c);
    }

    /**
     * Ascending by rank: ads ranked 3, 1, 2 come out as 1, 2, 3, and equal ranks keep their
     * relative order because Collections.sort is stable.
     */
    class RankComparator implements Comparator<YJNativeAdData> {
        public int compare(YJNativeAdData ad1, YJNativeAdData ad2) {
            int rank1 = ad1.getRank();
            int rank2 = ad2.getRank();

            if (rank1 > rank2) {
                return 1;
            } else if (rank1 == rank2) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Same ascending scheme as RankComparator, applied to the order value used for app ads.
     */
    class OrderComparator implements Comparator<YJNativeAdData> {
        public int compare(YJNativeAdData ad1, YJNativeAdData ad2) {
            int order1 = ad1.getOrder();
            int order2 = ad2.getOrder();

            if (order1 > order2) {
                return 1;
            } else if (order1 == order2) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    protected void notifyFailed(final YJAdSdkErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(errorInfo);
                }
            }
        });
    }

    /**
     * A response with no ad type counts as not an app ad instead of throwing.
     */
    protected boolean isAppliNativeAd(AdResponse response) {
        return (response.getAdType() != null && response.getAdType().equals(
                "appli_native"));
    }

    protected void clearAccessToken() {
        setAccessToken(null);
    }

    /**
     * Dropping adIterator makes hasNext false and next return null; the list is emptied in place
     * before its reference is dropped.
     */
    protected synchronized void destroy() {
        if (adIterator != null) {
            adIterator = null;
        }

        if (adList != null) {
            adList.clear();
            adList = null;
        }
    }

    protected String getAccessToken() {
        return accessToken;
    }

    protected String getAdType() {
        return adType;
    }

    protected String getAdUnitId() {
        return adUnitId;
    }

    protected String getTargetEntryPoint() {
        return targetEntryPoint;
    }

    protected YJAdRequestListener getYJAdRequestListener() {
        return listener;
    }

    protected boolean hasNext() {
        return adIterator != null && adIterator.hasNext();
    }

    protected boolean isDebug() {
        return debug;
    }

    /**
     * The same two early checks as in the emergency client run first, each failing with code -1
     * before any request is sent.
     */
    protected synchronized void loadAd() {
        Logger.logDebug("[ START AD REQUEST ]");

        if (!NativeAdClient.hasPermission(context, Manifest.permission.INTERNET)) {
            Logger.logWarn("Missing permission: INTERNET");
            notifyFailed(new YJAdSdkErrorInfo(-1, "Missing permission: INTERNET"));
            return;
        }

        String adUnitId = getAdUnitId();
        if (adUnitId == null) {
            Logger.logWarn("Ad unit ID is null");
            notifyFailed(new YJAdSdkErrorInfo(-1, "Ad unit ID is null"));
            return;
        }

        AagRequestListener aagListener = new AagRequestListener() {
            @Override
            public void onResponse(final AdResponse response) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An unsupported type, null included, leaves adList and adIterator from
                        // the previous load in place.
                        if (!isSupportedAdType(response.getAdType())) {
                            String message = "YJNativeAdClient does not support this AdType : "
                                    + response.getAdType();

                            Logger.logWarn(message);
                            notifyFailed(new YJAdSdkErrorInfo(-1, message));
                            return;
                        }

                        // A null result means the JSON could not be parsed; the ad type and shared
                        // token are only updated after this check passes.
                        List<YJNativeAdData> list = AdJsonParser.parse(response);
                        if (list == null) {
                            String message = "Failed to parse AD JSON";

                            Logger.logWarn(message);
                            notifyFailed(new YJAdSdkErrorInfo(-1, message));
                            return;
                        }
                        setAdType(response.getAdType());

                        // Overwrites the static token for all instances with this response's
                        // value.
                        initSharedAccessToken(response.getBc2());

                        sortAds(list);

                        // Runs only when the response carries a URL. Package names come from the
                        // sorted list and only the installed ones are sent, so no beacon goes out
                        // when none are installed.
                        String installCheckUrl = response.getInstallCheckUrl();
                        if (!TextUtils.isEmpty(installCheckUrl)) {
                            List<String> packageNameList = AdPackageUtil
                                    .extractPackageNames(list);
                            List<String> installPackageNameList = InstallChecker
                                    .filterInstalled(context, packageNameList);
                            if (installPackageNameList.size() > 0) {
                                InstallCheckBeacon.sendInstallCheck(context, installCheckUrl,
                                        installPackageNameList);
                            } else {
                                Logger.logDebug("All apps are not installed");
                            }
                        }

                        // App ads are passed through InstallChecker.filterAdData; other types use
                        // the parsed list as it is.
                        if (isAppliNativeAd(response)) {
                            adList = InstallChecker.filterAdData(context, list);
                            // Keep at least the first ad when filtering removed all of them
                            if (adList.size() == 0 && list.size() > 0) {
                                // The list is already sorted, so the ad kept is the one with the
                                // lowest order value; an empty parsed list leaves adList empty and
                                // hasNext false.
                                adList.add(list.get(0));
                            }
                        } else {
                            adList = list;
                        }

                        // The iterator is created last, so hasNext and next only see the finished
                        // list.
                        adIterator = adList.iterator();

                        notifyLoaded();
                    }
                });
            }

            @Override
            public void onError() {
                // Transport errors give a fixed message with code -1; notifyFailed does the
                // main-thread post itself.
                notifyFailed(
                        new YJAdSdkErrorInfo(-1, "AAG Request Error"));
            }
        };

        AagRequester.sendRequest(context, adUnitId, accessToken, requestParams, debug, aagListener,
                targetEntryPoint);
    }

    /**
     * Callers should check hasNext first, because the iterator's next throws
     * NoSuchElementException once every ad has been returned. The impression beacon is sent as
     * each ad is handed out.
     */
    protected YJNativeAdData next() {
        if (adIterator == null) {
            return null;
        }

        YJNativeAdData adData = adIterator.next();
        String url = adData.getImpsUrl();

        if (url != null) {
            ImpsBeacon.sendBeacon(context, url, null);
        } else {
            Logger.logWarn("imps_url does not exist");
        }

        return adData;
    }

    protected void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        // The token itself is a secret and is not written to the log
        Logger.logDebug("Set AccessToken : " + (accessToken == null ? "null" : "***"));
    }

    protected void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        Logger.logDebug("Set AdUnitID : " + adUnitId);
    }

    protected void setDebug(boolean debug) {
        this.debug = debug;
        Logger.logDebug("Set Debug : " + debug);
    }

    protected void setTargetEntryPoint(String targetEntryPoint) {
        this.targetEntryPoint = targetEntryPoint;
    }

    protected void setYJAdRequestListener(YJAdRequestListener listener) {
        this.listener = listener;
    }
}
