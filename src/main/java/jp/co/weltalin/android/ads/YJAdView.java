/*
 * Public face of the banner ad view in AdViewBase. Every override here does nothing but call the
 * same method on AdViewBase, raising its protected access to public so apps outside the base
 * package can configure, load and destroy the ad. The setUserAge, setUserArea and setUserGender
 * setters are not overridden and stay protected.
 */
package jp.co.weltalin.android.ads;

import android.content.Context;
import android.util.AttributeSet;

import jp.co.weltalin.android.ads.base.AdViewBase;

public class YJAdView extends AdViewBase {

    /**
     * Each constructor only passes its arguments up; AdViewBase stores the context and ad unit ID
     * for loadAd.
     */
    public YJAdView(Context context, AttributeSet attrs, int defStyle, String adUnitId) {
        super(context, attrs, defStyle, adUnitId);
    }

    public YJAdView(Context context, AttributeSet attrs, String adUnitId) {
        super(context, attrs, adUnitId);
    }

    public YJAdView(Context context, String adUnitId) {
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
     * Reads a static flag in WebViewUtil, so the value is shared with every other ad view rather
     * than held per view.
     */
    @Override
    public boolean getNeedWebViewResumeTimers() {
        return super.getNeedWebViewResumeTimers();
    }

    @Override
    public String getTargetEntryPoint() {
        return super.getTargetEntryPoint();
    }

    @Override
    public YJAdRequestListener getYJAdRequestListener() {
        return super.getYJAdRequestListener();
    }

    @Override
    public boolean isDebug() {
        return super.isDebug();
    }

    /**
     * Results arrive later through the listener set with setYJAdRequestListener, always posted to
     * the main thread.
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
