/*
 * Finish-button handler for the timeout review dialog. It plays a click sound, dismisses the
 * timer's reviewDialog and opens QuizResultActivity, finishing the quiz screen.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class QuizResultClickListener implements View.OnClickListener {
    final QuestionTimer owner;

    QuizResultClickListener(QuestionTimer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.playClickSound();
        // reviewDialog is assigned in onFinish before this button exists, so it is set here.
        owner.reviewDialog.dismiss();

        // Leaves QUESTION_COUNTER and questionResults untouched, unlike the quiz home paths.
        Intent i = new Intent(owner.activity, QuizResultActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        owner.activity.startActivity(i, options);
        owner.activity.finish();
    }
}
