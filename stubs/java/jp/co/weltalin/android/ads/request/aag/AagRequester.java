/*
 * Stand-in for the ad SDK's ad requester: builds the request (ad unit, targeting, debug flag, entry
 * point, access token), sends it on a worker thread to the ad server's stand-in (AdServer; the real
 * ad server can't be had), reads the reply into an AdResponse and reports it, or the error.
 */
package jp.co.weltalin.android.ads.request.aag;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

import jp.co.weltalin.android.ads.data.AdRequestOptions;
import jp.co.weltalin.android.ads.util.Logger;
import jp.co.weltalin.android.ads.util.httprequest.HttpResult;

public class AagRequester {

    private static final String AD_SERVER_URL = "https://ad-server.invalid/request";

    public static void requestAd(Context context, String adUnitId, String accessToken, AdRequestOptions options,
            boolean debug, final AagRequestListener listener, String targetEntryPoint) {
        Uri.Builder uri = Uri.parse(AD_SERVER_URL).buildUpon().appendQueryParameter("adunit", adUnitId);
        if (options != null) {
            appendIfSet(uri, "age", options.getAge());
            appendIfSet(uri, "area", options.getArea());
            appendIfSet(uri, "gender", options.getGender());
        }
        appendIfSet(uri, "ep", targetEntryPoint);
        if (debug) {
            uri.appendQueryParameter("debug", "1");
        }
        final String url = uri.build().toString();
        final HashMap<String, String> headers = new HashMap<String, String>();
        if (accessToken != null) {
            headers.put("Authorization", "Bearer " + accessToken);
        }
        Logger.logDebug("AD request : " + url);

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResult result = AdServer.answer(url, headers);
                AdResponse response = result.getStatusCode() == 200 ? AdResponse.parse(result.getBody()) : null;
                if (response == null) {
                    Logger.logWarn("AD request failed : " + result.getStatusCode());
                    listener.onError();
                } else {
                    listener.onResponse(response);
                }
            }
        }).start();
    }

    /**
     * Same operation as requestAd; the native and emergency clients call it under this name.
     */
    public static void sendRequest(Context context, String adUnitId, String accessToken, AdRequestOptions options,
            boolean debug, AagRequestListener listener, String targetEntryPoint) {
        requestAd(context, adUnitId, accessToken, options, debug, listener, targetEntryPoint);
    }

    private static void appendIfSet(Uri.Builder uri, String name, String value) {
        if (value != null) {
            uri.appendQueryParameter(name, value);
        }
    }
}
