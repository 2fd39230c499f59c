/*
 * Click handler for the profile's change-password button. The delayed runnable receives this
 * listener, which reaches ProfileActivity through its field, together with the spinner dialog.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import dmax.dialog.SpotsDialog;

/**
 * Shows a spinner, then after Constant.CHANGE_SCREEN_TIME_OUT milliseconds posts
 * ChangePasswordRunnable with this listener and that dialog.
 */
class ProfileChangePasswordClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileChangePasswordClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playClickSound();
        AlertDialog progressDialog = new SpotsDialog(activity, R.style.Custom);
        progressDialog.show();
        // The Handler is bound to the main thread, so the runnable runs there once the delay ends.
        // The spinner stays visible until then.
        new Handler().postDelayed(new ChangePasswordRunnable(this, progressDialog), Constant.CHANGE_SCREEN_TIME_OUT);
    }
}
