// Stand-in for Google Mobile Ads' interstitial: no ad service is reached, so no ad ever loads and
// each load fails with no fill (3) after a 2 s time-out, told to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the library ad requests ads for this unit id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        }, 2000);
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing here, unlike the library, which displays a loaded ad.
     */
    public void show() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
