/*
 * Posted by TermsActivity; run() loads the activity's interstitial with its adRequest, so both
 * fields must be set before posting.
 */
package com.lanrilin.spinwheel.playquiz;

class TermsAdLoaderRunnable implements Runnable {

    final TermsActivity activity;

    TermsAdLoaderRunnable(TermsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.interstitialAd.loadAd(activity.adRequest);
    }
}
