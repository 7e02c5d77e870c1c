/* Stand-in for Google Mobile Ads' AdListener: told how an ad load ended; does nothing by default. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
