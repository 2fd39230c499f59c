/*
 * Starts loading the InviteActivity interstitial with its adRequest; both fields must be set
 * before this runs.
 */
package com.lanrilin.spinwheel.playquiz;

class LoadAdRunnable implements Runnable {
    final InviteActivity activity;

    LoadAdRunnable(InviteActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.interstitialAd.loadAd(activity.adRequest);
    }
}
