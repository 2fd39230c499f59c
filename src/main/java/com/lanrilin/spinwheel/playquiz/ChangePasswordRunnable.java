/*
 * Closes a dialog, then opens ChangePasswordActivity from the owning listener's activity with a
 * custom slide animation. It finishes the current activity so that Back does not return to it.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class ChangePasswordRunnable implements Runnable {
    final ProfileChangePasswordClickListener owner;
    final AlertDialog dialog;

    ChangePasswordRunnable(ProfileChangePasswordClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dialog is dismissed before its activity is finished, so it is not left attached to a
        // finishing window.
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, ChangePasswordActivity.class);
        Bundle bundle = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        owner.activity.startActivity(intent, bundle);
        owner.activity.finish();
    }
}
