// Stand-in for Facebook Audience Network's interstitial: no ad service is reached, so no ad ever
// loads and each load fails after a 2 s time-out, told to the listener set by then.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored here; the library ad uses them for its request.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError());
                }
            }
        }, 2000);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Does nothing here; the library displays a loaded ad.
     */
    public void show() {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
