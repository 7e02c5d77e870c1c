/* Stand-in for the ad SDK's load listener: the SDK's own interface is missing; this declares the callbacks its clients make. */
package jp.co.weltalin.android.ads;

import jp.co.weltalin.android.ads.data.YJAdSdkErrorInfo;

public interface YJAdRequestListener {

    void onLoaded();

    void onFailed(YJAdSdkErrorInfo errorInfo);

    void onNotExistAvailableAd();
}
