/* Stand-in for the ad SDK's request sender: the ad server can't be had, so it sends nothing and reports an empty response. */
package jp.co.weltalin.android.ads.request.aag;

import android.content.Context;

import jp.co.weltalin.android.ads.data.AdRequestOptions;

public class AagRequester {

    public static void requestAd(Context context, String adUnitId, String accessToken, AdRequestOptions options,
            boolean debug, AagRequestListener listener, String targetEntryPoint) {
        listener.onResponse(new AdResponse());
    }

    /**
     * Same operation as requestAd; the native and emergency clients call it under this name.
     */
    public static void sendRequest(Context context, String adUnitId, String accessToken, AdRequestOptions options,
            boolean debug, AagRequestListener listener, String targetEntryPoint) {
        requestAd(context, adUnitId, accessToken, options, debug, listener, targetEntryPoint);
    }
}
