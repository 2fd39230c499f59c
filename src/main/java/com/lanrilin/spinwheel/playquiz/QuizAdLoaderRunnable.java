/*
 * run() passes the stored request to loadAd on the quiz home screen's rewarded ad; it does nothing
 * else.
 */
package com.lanrilin.spinwheel.playquiz;

import com.elmelia.ads.lw.LVDOAdRequest;

class QuizAdLoaderRunnable implements Runnable {

    final QuizHomeActivity activity;

    final LVDOAdRequest request;

    QuizAdLoaderRunnable(QuizHomeActivity activity, LVDOAdRequest request) {

        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        activity.rewardedAd.loadAd(request);

    }
}
