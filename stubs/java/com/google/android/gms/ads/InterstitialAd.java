// Stand-in for the Google Mobile Ads SDK's InterstitialAd class (ad service, not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private AdListener adListener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    public void setImmersiveMode(boolean immersiveMode) {
    }

    /** Answers on the main thread: loaded, or failed with no fill when {@link MobileAds#noFill} is set. */
    public void loadAd(AdRequest adRequest) {
        // There is no check that an ad unit ID was set, unlike Google's InterstitialAd, which
        // throws IllegalStateException in loadAd then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.noFill) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    loaded = true;
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** Reports opened, then closed, on the main thread. */
    public void show() {
        // The calls run even if no ad was loaded, unlike Google's show, which shows nothing then.
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
