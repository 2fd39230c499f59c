/*
 * Runnable that, when run, loads the activity's interstitial ad using the activity's shared ad
 * request.
 */
package com.lanrilin.spinwheel.playquiz;

class AdLoadRunnable implements Runnable {
    final NotificationActivity activity;

    AdLoadRunnable(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.interstitialAd.loadAd(activity.adRequest);
    }
}
