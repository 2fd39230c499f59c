/*
 * Next-button handler for the answer review dialog. It plays a click sound, dismisses the owner's
 * reviewDialog, and restarts QuizPlayActivity for the next question, finishing the current
 * instance. The question counter and results in Constant are left as they are.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class NextQuestionListener implements View.OnClickListener {
    final AnswerClickListener owner;

    NextQuestionListener(AnswerClickListener owner) {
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
