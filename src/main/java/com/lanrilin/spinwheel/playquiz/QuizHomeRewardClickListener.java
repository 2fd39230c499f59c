/*
 * Starts a rewarded ad on each click by calling showRewardAd on the quiz home activity's
 * rewardedAd, always with the same fixed arguments, so the activity must have set rewardedAd
 * first.
 */
package com.lanrilin.spinwheel.playquiz;

import android.view.View;

/**
 * Reward Interface Click Listener
 */
class QuizHomeRewardClickListener implements View.OnClickListener {

    final QuizHomeActivity quizHomeActivity;

    // ----------- Constructor ----------
    QuizHomeRewardClickListener(QuizHomeActivity quizHomeActivity){
        this.quizHomeActivity = quizHomeActivity;
    }

    // ---------- onClick ----------
    @Override
    public void onClick(View v) {
        quizHomeActivity.rewardedAd.showRewardAd("", "", "Quiz", "1");
    }
}
