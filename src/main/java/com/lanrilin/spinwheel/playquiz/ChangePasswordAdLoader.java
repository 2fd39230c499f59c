/*
 * Runnable that loads the change-password screen's interstitial ad with that screen's own ad
 * request.
 */
package com.lanrilin.spinwheel.playquiz;

class ChangePasswordAdLoader implements Runnable {
    final ChangePasswordActivity activity;

    ChangePasswordAdLoader(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.interstitialAd.loadAd(this.activity.adRequest);
    }
}
