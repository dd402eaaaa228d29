// Stand-in for Google Mobile Ads' listener; the stand-in interstitial calls it when a load fails.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
