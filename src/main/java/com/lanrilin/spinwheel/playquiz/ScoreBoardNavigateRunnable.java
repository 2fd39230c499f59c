/*
 * Delayed runnable posted by the home screen's scoreboard handler. It closes the progress dialog,
 * opens the scoreboard activity with a custom animation, then finishes the home activity it
 * reached through that handler.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class ScoreBoardNavigateRunnable implements Runnable {

    final HomeScoreBoardClickListener outer;
    final AlertDialog dialog;

    ScoreBoardNavigateRunnable(HomeScoreBoardClickListener homeScoreBoardClickListener, AlertDialog dialog) {
        this.outer = homeScoreBoardClickListener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Intent i = new Intent(outer.activity, ScoreBoardActivity.class);
        // Uses the second animation pair (left_to_right2, right_to_left2), as the invite
        // navigation does, rather than the pair used when returning home.
        Bundle animation = ActivityOptions.makeCustomAnimation(outer.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        outer.activity.startActivity(i, animation);
        outer.activity.finish();
    }
}
