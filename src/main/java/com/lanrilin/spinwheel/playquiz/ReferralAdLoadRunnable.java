/*
 * Runnable that loads the referral activity's interstitial ad with that activity's ad request, for
 * posting to a handler and running later.
 */
package com.lanrilin.spinwheel.playquiz;

class ReferralAdLoadRunnable implements Runnable {
    final ReferralActivity activity;

    ReferralAdLoadRunnable(ReferralActivity activity) {
                this.activity = activity;
            }

    @Override
    public void run() {
                // Load ads into Interstitial Ads
                activity.interstitialAd.loadAd(activity.adRequest);

            }

}
