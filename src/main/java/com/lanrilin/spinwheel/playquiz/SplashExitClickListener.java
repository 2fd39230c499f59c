/*
 * Handles the exit button of a dialog shown over the splash screen by closing the dialog and then
 * ending the whole process.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

/**
 * Splash Exit Onclick Listener
 */
class SplashExitClickListener implements View.OnClickListener {

    final SplashActivity splashActivity;
    final AlertDialog alertDialog;

    // ----------- Constructor ----------
    SplashExitClickListener(SplashActivity splashActivity, AlertDialog alertDialog){
        this.splashActivity = splashActivity;
        this.alertDialog = alertDialog;
    }


    // ----------- onClick ----------
    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        // System.exit stops the running process, so no code after this call runs.
        System.exit(0);
    }
}
