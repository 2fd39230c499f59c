/*
 * Runnable that loads the SpinActivity's rewardedAd with the request captured at construction. The
 * rewardedAd field must already be set when run executes.
 */
package com.lanrilin.spinwheel.playquiz;

import com.elmelia.ads.lw.LVDOAdRequest;

class SpinAdLoaderRunnable implements Runnable {

    final SpinActivity spinActivity;
    final LVDOAdRequest adRequest;

    SpinAdLoaderRunnable(SpinActivity spinActivity, LVDOAdRequest adRequest) {
        this.spinActivity = spinActivity;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        spinActivity.rewardedAd.loadAd(adRequest);
    }
}
