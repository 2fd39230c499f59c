/*
 * Runnable that closes the given dialog, resets Constant.QUESTION_COUNTER to 1 and empties
 * questionResults. It then opens QuizHomeActivity with the left_to_right animation pair and
 * finishes the owner's activity. This is the same reset the quiz screen's home button performs.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class QuizHomeResetTask implements Runnable {
    final QuizResultSpinnerClickListener owner;
    final AlertDialog dialog;

    QuizHomeResetTask(QuizResultSpinnerClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Constant.QUESTION_COUNTER = 1;
        Constant.questionResults.clear();
        Intent i = new Intent(owner.activity, QuizHomeActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        owner.activity.startActivity(i, options);
        owner.activity.finish();
    }
}
