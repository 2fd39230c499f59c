/*
 * Next-button handler for the timeout review dialog. It dismisses the timer's reviewDialog and
 * restarts QuizPlayActivity, finishing the current one. The next question loads in a fresh screen
 * while Constant keeps the counter and results.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class QuizRetryClickListener implements View.OnClickListener {
    final QuestionTimer owner;

    QuizRetryClickListener(QuestionTimer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.playClickSound();
        owner.reviewDialog.dismiss();
        Intent i = new Intent(owner.activity, QuizPlayActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        owner.activity.startActivity(i, options);
        owner.activity.finish();
    }
}
