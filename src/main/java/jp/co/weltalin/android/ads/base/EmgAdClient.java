/*
 * Requests an ad of type "emg" for one ad unit and turns the response into a map of frame layouts,
 * read back under the keys "MEM", "MEM2" and "MEM3" through getEarth, getTsunami and getEmergency.
 * Callers set the token, debug flag, entry point, request options and listener, then call loadAd.
 * The response is handled on the main thread, where AdViewFactory2 builds the layout map that
 * replaces frameLayouts. Results and errors reach the listener through notifyLoaded and
 * notifyFailed, both posted to the main looper. destroy empties the three known layouts and drops
 * the map, so every layout getter returns null until the next successful load.
 */
package jp.co.weltalin.android.ads.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Map;

import jp.co.weltalin.android.ads.YJAdRequestListener;
import jp.co.weltalin.android.ads.data.AdRequestOptions;
import jp.co.weltalin.android.ads.data.YJAdSdkErrorInfo;
import jp.co.weltalin.android.ads.factory.AdViewFactory2;
import jp.co.weltalin.android.ads.request.aag.AagRequestListener;
import jp.co.weltalin.android.ads.request.aag.AagRequester;
import jp.co.weltalin.android.ads.request.aag.AdResponse;
import jp.co.weltalin.android.ads.util.Logger;
import jp.co.weltalin.android.ads.util.WebViewUtil;

public abstract class EmgAdClient {
    /**
     * Ad types this client accepts from the response; any other type makes loadAd report a failure
     * instead of building layouts.
     */
    private static final String[] supportedAdTypes = { "emg" };

    protected Context context;
    protected String accessToken;
    protected String adUnitId;
    protected YJAdRequestListener listener;
    protected AdRequestOptions requestParams;
    /**
     * Replaced as a whole by each successful response and set to null by destroy, so the layout
     * getters and has* checks return null or false before the first supported response arrives.
     */
    protected Map<String, FrameLayout> frameLayouts = null;
    protected boolean debug = false;
    protected String targetEntryPoint = null;
    /**
     * The intent and browser name are read when the response arrives, not when loadAd is called,
     * so values set while a request is pending still reach AdViewFactory2.
     */
    protected Intent intent = null;
    protected String inAppBrowserName = null;

    protected EmgAdClient(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * True only when the calling process or this app holds the permission; loadAd uses it to fail
     * early when INTERNET is missing.
     */
    protected static boolean hasPermission(Context context, String permission) {
        int res = context.checkCallingOrSelfPermission(permission);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Exact, case-sensitive match. A null adType is not supported.
     */
    protected static boolean isSupportedAdType(String adType) {
        for (String supportedType : supportedAdTypes) {
            if (supportedType.equals(adType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The listener is checked on the calling thread and again on the main thread, so nothing is
     * posted when no listener is set, and a listener cleared before the post runs is not called.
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

    protected void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * A missing map or a key with no layout is ignored; otherwise every child view of that layout
     * is removed.
     */
    protected void clearFrameLayout(final String adLayout) {
        if (frameLayouts == null) {
            return;
        }

        FrameLayout frameLayout = frameLayouts.get(adLayout);
        if(frameLayout != null) {
            frameLayout.getChildAt(0);
            frameLayout.removeAllViews();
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

    protected FrameLayout getFrameLayout(final String adLayout) {
        if (frameLayouts == null) {
            return null;
        }

        return frameLayouts.get(adLayout);
    }

    protected void setInAppBrowserName(String inAppBrowserName) {
        this.inAppBrowserName = inAppBrowserName;
    }

    protected void clearAccessToken() {
        setAccessToken(null);
    }

    /**
     * Only the keys MEM, MEM2 and MEM3 are emptied before the map is cleared; layouts stored under
     * any other key keep their views.
     */
    protected synchronized void destroy() {
        if (frameLayouts == null) {
            return;
        }

        clearFrameLayout("MEM");
        clearFrameLayout("MEM2");
        clearFrameLayout("MEM3");

        frameLayouts.clear();
        frameLayouts = null;
    }

    protected String getAccessToken() {
        return accessToken;
    }

    protected String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Earth maps to MEM, Tsunami to MEM2 and Emergency to MEM3; the has* checks use the same keys.
     */
    protected FrameLayout getEarth() {
        return getMem();
    }

    protected FrameLayout getEmergency() {
        return getMem3();
    }

    protected FrameLayout getMem() {
        return getFrameLayout("MEM");
    }

    protected FrameLayout getMem2() {
        return getFrameLayout("MEM2");
    }

    protected FrameLayout getMem3() {
        return getFrameLayout("MEM3");
    }

    /**
     * The flag is held by WebViewUtil rather than by this client instance.
     */
    protected synchronized boolean getNeedWebViewResumeTimers() {
        return WebViewUtil.isEnabled();
    }

    protected String getTargetEntryPoint() {
        return targetEntryPoint;
    }

    protected FrameLayout getTsunami() {
        return getMem2();
    }

    protected YJAdRequestListener getYJAdRequestListener() {
        return listener;
    }

    protected boolean hasMem() {
        return getMem() != null;
    }

    protected boolean hasMem2() {
        return getMem2() != null;
    }

    protected boolean hasMem3() {
        return getMem3() != null;
    }

    protected boolean isDebug() {
        return debug;
    }

    /**
     * Checks run in order: INTERNET permission, then a non-null ad unit ID. Either failure is
     * reported with code -1 and no request is sent. The token, request options, debug flag and
     * entry point are read here, at send time.
     */
    protected synchronized void loadAd() {
        Logger.logDebug("[ START AD REQUEST ]");

        if (!EmgAdClient.hasPermission(context, Manifest.permission.INTERNET)) {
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
                // Handling moves to the main thread before anything is checked, so the layouts are
                // built and frameLayouts is replaced there.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An unsupported type, including a null one, leaves the previous
                        // frameLayouts in place.
                        if (!isSupportedAdType(response.getAdType())) {
                            String message = "YJEmgClient does not support this AdType : "
                                    + response.getAdType();

                            Logger.logWarn(message);
                            notifyFailed(new YJAdSdkErrorInfo(-1, message));
                            return;
                        }

                        AdViewFactory2 factory2 = new AdViewFactory2(context, response, intent,
                                inAppBrowserName);
                        // The previous map is replaced without emptying its layouts; only destroy
                        // removes their views.
                        frameLayouts = factory2.createLayouts();
                        notifyLoaded();
                    }
                });
            }

            @Override
            public void onError() {
                // Not wrapped in its own post, because notifyFailed already posts to the main
                // looper.
                notifyFailed(
                        new YJAdSdkErrorInfo(-1, "AAG Request Error"));
            }
        };

        AagRequester.sendRequest(context, adUnitId, accessToken, requestParams, debug, aagListener,
                targetEntryPoint);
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

    protected void setInAppBrowser(Intent intent) {
        setIntent(intent);
    }

    protected void setInAppBrowser(Intent intent, String name) {
        setIntent(intent);
        setInAppBrowserName(name);
    }

    protected synchronized void setNeedWebViewResumeTimers(boolean enabled) {
        WebViewUtil.setEnabled(enabled);
        Logger.logDebug("Set ResumeTimers Flag : " + enabled);
    }

    protected void setTargetEntryPoint(String targetEntryPoint) {
        this.targetEntryPoint = targetEntryPoint;
    }

    protected void setYJAdRequestListener(YJAdRequestListener listener) {
        this.listener = listener;
    }
}
