// Stand-in for the legacy Criteo SDK's CriteoInterstitialAd class (ad service, not rebuilt).
package com.criteo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.criteo.Criteo;

public class CriteoInterstitialAd {

    private final Criteo.OnCriteoAdListener listener;

    public CriteoInterstitialAd(Context context, int zoneId, Criteo.OnCriteoAdListener listener) {
        // Only the listener is kept, so the zone ID has no effect, unlike the Criteo SDK, which
        // requests ads for that zone.
        this.listener = listener;
    }

    public void isTestMode(boolean testMode) {
    }

    public Criteo.OnCriteoAdListener getOnCriteoAdListener() {
        return listener;
    }

    /** Answers on the main thread: request, then fetched, or request failed when {@link Criteo#noFill} is set. */
    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRequest(Criteo.ADType.INTERSTITIAL);
                if (Criteo.noFill) {
                    listener.onAdRequestFailed(Criteo.ADType.INTERSTITIAL);
                } else {
                    listener.onAdFetched(Criteo.ADType.INTERSTITIAL);
                }
            }
        });
    }

    /** Reports displayed, then closed, on the main thread. */
    public void displayAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(Criteo.ADType.INTERSTITIAL);
                listener.onAdClosed(Criteo.ADType.INTERSTITIAL);
            }
        });
    }

    public void onDestroy() {
    }
}
