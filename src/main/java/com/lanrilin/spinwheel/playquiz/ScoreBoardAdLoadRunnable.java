/*
 * Runnable that loads the scoreboard activity's interstitial ad with that activity's ad request,
 * for posting to a handler and running later.
 */
package com.lanrilin.spinwheel.playquiz;

class ScoreBoardAdLoadRunnable implements Runnable {

    final ScoreBoardActivity activity;

    ScoreBoardAdLoadRunnable(ScoreBoardActivity activity) {
                this.activity = activity;
            }

    @Override
    public void run() {
                // Load ads into Interstitial Ads
                activity.interstitialAd.loadAd(activity.adRequest);

            }

}
