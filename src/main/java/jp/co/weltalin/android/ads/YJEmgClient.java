/*
 * Public wrapper over EmgAdClient. The constructor and every override only forward to the
 * same-named method of EmgAdClient with the same arguments and return its result, adding no state
 * or logic of their own. Behavior, shared state and any required call order all come from
 * EmgAdClient.
 */
package jp.co.weltalin.android.ads;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import jp.co.weltalin.android.ads.base.EmgAdClient;

public class YJEmgClient extends EmgAdClient {

    public YJEmgClient(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public void clearAccessToken() {
        super.clearAccessToken();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public String getAccessToken() {
        return super.getAccessToken();
    }

    @Override
    public String getAdUnitId() {
        return super.getAdUnitId();
    }

    /**
     * getEarth, getEmergency, getTsunami and the getMem family each hand back the FrameLayout that
     * EmgAdClient returns, unchanged.
     */
    @Override
    public FrameLayout getEarth() {
        return super.getEarth();
    }

    @Override
    public FrameLayout getEmergency() {
        return super.getEmergency();
    }

    @Override
    public FrameLayout getMem() {
        return super.getMem();
    }

    @Override
    public FrameLayout getMem2() {
        return super.getMem2();
    }

    @Override
    public FrameLayout getMem3() {
        return super.getMem3();
    }

    @Override
    public boolean getNeedWebViewResumeTimers() {
        return super.getNeedWebViewResumeTimers();
    }

    @Override
    public String getTargetEntryPoint() {
        return super.getTargetEntryPoint();
    }

    @Override
    public FrameLayout getTsunami() {
        return super.getTsunami();
    }

    @Override
    public YJAdRequestListener getYJAdRequestListener() {
        return super.getYJAdRequestListener();
    }

    /**
     * hasMem, hasMem2 and hasMem3 match getMem, getMem2 and getMem3 by name, and both halves of
     * each pair are answered by EmgAdClient.
     */
    @Override
    public boolean hasMem() {
        return super.hasMem();
    }

    @Override
    public boolean hasMem2() {
        return super.hasMem2();
    }

    @Override
    public boolean hasMem3() {
        return super.hasMem3();
    }

    @Override
    public boolean isDebug() {
        return super.isDebug();
    }

    /**
     * Forwards to EmgAdClient.loadAd; the listener passed to setYJAdRequestListener is of the same
     * YJAdRequestListener type that YJAdView uses.
     */
    @Override
    public void loadAd() {
        super.loadAd();
    }

    @Override
    public void setAccessToken(String accessToken) {
        super.setAccessToken(accessToken);
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        super.setAdUnitId(adUnitId);
    }

    @Override
    public void setDebug(boolean enableDebugMode) {
        super.setDebug(enableDebugMode);
    }

    /**
     * The one-argument form calls the one-argument form of EmgAdClient, not the two-argument form
     * with some default key.
     */
    @Override
    public void setInAppBrowser(Intent intent) {
        super.setInAppBrowser(intent);
    }

    /**
     * Passes both the intent and extraKey on unchanged.
     */
    @Override
    public void setInAppBrowser(Intent intent, String extraKey) {
        super.setInAppBrowser(intent, extraKey);
    }

    @Override
    public void setNeedWebViewResumeTimers(boolean enableWebViewResume) {
        super.setNeedWebViewResumeTimers(enableWebViewResume);
    }

    @Override
    public void setTargetEntryPoint(String targetEntryPoint) {
        super.setTargetEntryPoint(targetEntryPoint);
    }

    @Override
    public void setYJAdRequestListener(YJAdRequestListener listener) {
        super.setYJAdRequestListener(listener);
    }

}
