/*
 * Loads the profile screen's interstitial with its prepared request. Both fields must be non-null
 * when run executes, which setupAds ensures by assigning them before posting.
 */
package com.lanrilin.spinwheel.playquiz;

class ProfileAdLoaderRunnable implements Runnable {
    final ProfileActivity activity;

    ProfileAdLoaderRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.interstitialAd.loadAd(activity.adRequest);
    }
}
