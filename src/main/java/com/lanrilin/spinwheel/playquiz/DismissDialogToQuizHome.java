/*
 * Runs after a delay to close a progress dialog and move from the listener's activity to
 * QuizHomeActivity. It uses the same slide animation as the spin route and finishes the old
 * activity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class DismissDialogToQuizHome implements Runnable {
    final AlertDialog dialog;
    final HomeQuizClickListener owner;

    DismissDialogToQuizHome(HomeQuizClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed before the activity finishes, so it is not left attached to a window
     * that is going away.
     */
    public void run() {
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, QuizHomeActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        owner.activity.startActivity(intent, options);
        owner.activity.finish();
    }
}
