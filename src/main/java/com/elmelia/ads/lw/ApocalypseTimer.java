/*
 * Counts down once and, when it finishes, sets isApocalypse on its ChocolateAdActivity; the ticks
 * in between do nothing.
 */
package com.elmelia.ads.lw;

import android.os.CountDownTimer;

/**
 * Once it runs out, Back may close a rewarded VPAID ad.
 */
class ApocalypseTimer extends CountDownTimer {
    private final ChocolateAdActivity activity;

    ApocalypseTimer(ChocolateAdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.isApocalypse = true;
    }
}
