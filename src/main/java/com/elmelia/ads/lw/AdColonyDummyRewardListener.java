/*
 * Logs a reward that AdColony reports while no rewarded request has installed its own listener, so
 * such a reward is only traced and never reaches an app listener.
 */
package com.elmelia.ads.lw;

import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;

/**
 * Holds AdColony's reward listener during init, until a rewarded request installs its own.
 */
class AdColonyDummyRewardListener implements AdColonyRewardListener {

    @Override
    public void onReward(AdColonyReward reward) {
        ElmeliaLogger.d("AdColonyMediator", "reward outside a request: " + reward.success());
    }
}
