/*
 * Home button handler on the quiz result screen. It resets the shared quiz progress, opens the
 * quiz home screen with a slide animation, and finishes the result screen.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class QuizResultHomeClickListener implements View.OnClickListener {

    final QuizResultActivity activity;

    QuizResultHomeClickListener(QuizResultActivity activity) {
            this.activity = activity;
        }

    @Override
            public void onClick(View v) {
                activity.playClickSound();
                // Constant holds quiz progress in static fields shared across activities. Setting
                // the counter back to 1 and clearing the results list lets the next quiz begin
                // from a fresh state.
                Constant.QUESTION_COUNTER = 1;
                Constant.questionResults.clear();
                Intent i = new Intent(activity, QuizHomeActivity.class);
                Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
                activity.startActivity(i, animation);
                activity.finish();
            }

}
