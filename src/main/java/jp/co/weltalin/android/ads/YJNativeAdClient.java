/*
 * Public wrapper over NativeAdClient. The constructor, the static browser launcher and every
 * override forward to NativeAdClient with the same arguments, so loading, the hasNext/next
 * sequence and configuration all behave as the base class defines. Only next adds anything: a lock
 * on this client.
 */
package jp.co.weltalin.android.ads;

import android.content.Context;

import jp.co.weltalin.android.ads.base.NativeAdClient;
import jp.co.weltalin.android.ads.data.YJNativeAdData;

public class YJNativeAdClient extends NativeAdClient {

    public YJNativeAdClient(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    /**
     * A static method is hidden, not overridden, so this runs only when called through
     * YJNativeAdClient; it passes context and url straight on.
     */
    public static void startAdSdkBrowserActivity(Context context, String url) {
        NativeAdClient.startAdSdkBrowserActivity(context, url);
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
    public String getAdType() {
        return super.getAdType();
    }

    @Override
    public String getAdUnitId() {
        return super.getAdUnitId();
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
    public boolean hasNext() {
        return super.hasNext();
    }

    @Override
    public boolean isDebug() {
        return super.isDebug();
    }

    @Override
    public void loadAd() {
        super.loadAd();
    }

    /**
     * synchronized locks this client while NativeAdClient.next runs, so calls to next through this
     * class on one client never overlap; the declared return type is YJNativeAdData.
     */
    @Override
    public synchronized YJNativeAdData next() {
        return super.next();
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
    public void setTargetEntryPoint(String entryPoint) {
        super.setTargetEntryPoint(entryPoint);
    }

    @Override
    public void setYJAdRequestListener(YJAdRequestListener listener) {
        super.setYJAdRequestListener(listener);
    }

}
