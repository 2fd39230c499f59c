/*
 * Home button on the quiz screen. It stops the countdown, resets the shared question counter to 1
 * and clears the recorded results so the next quiz starts from question 1. It then returns to
 * QuizHomeActivity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class QuizHomeClickListener implements View.OnClickListener {
    final QuizPlayActivity activity;

    QuizHomeClickListener(QuizPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        // Cancelled so the countdown cannot finish after leaving and open a review dialog over a
        // finishing activity.
        activity.timer.cancel();
        Constant.QUESTION_COUNTER = 1;

        Constant.questionResults.clear();
        Intent i = new Intent(activity, QuizHomeActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(activity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        activity.startActivity(i, options);
        activity.finish();
    }
}
