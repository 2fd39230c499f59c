/*
 * Delayed runnable posted by the invite button handler. It closes the progress dialog, opens the
 * invite screen with a custom slide animation, and finishes the home activity it reached through
 * that handler.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class InviteNavigateRunnable implements Runnable {

    final HomeInviteClickListener outer;
    final AlertDialog dialog;

    InviteNavigateRunnable(HomeInviteClickListener homeInviteClickListener, AlertDialog dialog) {
        this.outer = homeInviteClickListener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Dismissing before finish() avoids leaving the dialog's window attached to an activity
        // that is being destroyed.
        dialog.dismiss();
        Intent i = new Intent(outer.activity, InviteActivity.class);
        Bundle animation = ActivityOptions.makeCustomAnimation(outer.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        outer.activity.startActivity(i, animation);
        outer.activity.finish();
    }
}
