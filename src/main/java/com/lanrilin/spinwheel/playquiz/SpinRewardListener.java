/*
 * Asks the spin activity's rewardedAd to show an ad, passing two empty strings, Spin and 3.
 */
package com.lanrilin.spinwheel.playquiz;

import android.view.View;

class SpinRewardListener implements View.OnClickListener {
    final SpinActivity activity;

    SpinRewardListener(SpinActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.rewardedAd.showRewardAd("", "", "Spin", "3");
    }
}
