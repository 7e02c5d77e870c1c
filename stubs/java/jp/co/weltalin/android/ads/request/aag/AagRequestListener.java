/* Stand-in for the ad SDK's request listener: receives the ad response or the request error. */
package jp.co.weltalin.android.ads.request.aag;

public interface AagRequestListener {

    void onResponse(AdResponse response);

    void onError();
}
