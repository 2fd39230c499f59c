// Stand-in for the legacy Criteo SDK's CriteoBannerAd class (ad service, not rebuilt).
package com.criteo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.criteo.Criteo;

public class CriteoBannerAd extends FrameLayout {

    private Criteo.OnCriteoAdListener listener;

    public CriteoBannerAd(Context context) {
        super(context);
    }

    public void OnCriteoAdInitialization(Context context, int zoneId, Criteo.OnCriteoAdListener listener) {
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
                listener.onAdRequest(Criteo.ADType.BANNER);
                if (Criteo.noFill) {
                    listener.onAdRequestFailed(Criteo.ADType.BANNER);
                } else {
                    listener.onAdFetched(Criteo.ADType.BANNER);
                }
            }
        });
    }

    /** Reports displayed on the main thread; a banner stays on screen, so it is not closed. */
    public void displayAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(Criteo.ADType.BANNER);
            }
        });
    }
}
