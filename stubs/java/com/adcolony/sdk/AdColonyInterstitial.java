// Stand-in for the AdColony SDK's AdColonyInterstitial class (ad service, not rebuilt).
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {

    private AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /** An ad plays once: after show it counts as expired. */
    public boolean isExpired() {
        return shown;
    }

    public void setListener(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /** Reports opened, the reward (to the listener set with AdColony.setRewardListener), then closed. */
    public boolean show() {
        // Returns true even for an expired ad and plays nothing; the SDK returns false when it
        // cannot show.
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                if (AdColony.rewardListener != null) {
                    AdColony.rewardListener.onReward(new AdColonyReward(true));
                }
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }
}
