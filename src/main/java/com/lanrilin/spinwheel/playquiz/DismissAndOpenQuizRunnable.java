/*
 * Runnable that dismisses the given dialog, opens QuizPlayActivity from the listener's activity
 * with a custom slide animation, and then finishes that activity so it is not kept on the back
 * stack behind the quiz.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class DismissAndOpenQuizRunnable implements Runnable {
    /**
     * Only its activity field is used here: it is the context for the intent and the animation,
     * and it is the screen that gets finished.
     */
    final QuizStartClickListener listener;
    final AlertDialog dialog;

    DismissAndOpenQuizRunnable(QuizStartClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
        Intent intent = new Intent(this.listener.activity, QuizPlayActivity.class);
        Bundle bundle = ActivityOptions.makeCustomAnimation(this.listener.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        this.listener.activity.startActivity(intent, bundle);
        this.listener.activity.finish();
    }
}
