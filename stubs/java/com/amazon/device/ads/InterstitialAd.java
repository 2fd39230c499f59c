// Stand-in for the Amazon Mobile Ads SDK's InterstitialAd class (ad service, not rebuilt).
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private AdListener listener;
    private boolean ready;
    private boolean showing;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: loaded, or failed with NO_FILL when {@link AdRegistration#noFill} is set. */
    public boolean loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AdRegistration.noFill) {
                    listener.onAdFailedToLoad(InterstitialAd.this, new AdError(AdError.ErrorCode.NO_FILL));
                } else {
                    ready = true;
                    listener.onAdLoaded(InterstitialAd.this, new AdProperties());
                }
            }
        });
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Shows the ad; it is dismissed on the main thread (Amazon has no "opened" callback). */
    public boolean showAd() {
        // Always returns true, even with no ad loaded, while the SDK returns false when no ad is
        // ready; nothing is displayed.
        ready = false;
        showing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showing = false;
                listener.onAdDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
