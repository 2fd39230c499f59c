/*
 * On a tap it plays the click sound and shows a spinner. After Constant.CHANGE_SCREEN_TIME_OUT
 * milliseconds it posts DismissDialogToQuizHome with this listener and that spinner.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import dmax.dialog.SpotsDialog;

class HomeQuizClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeQuizClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.playClickSound();
        AlertDialog loadingDialog = (new SpotsDialog(activity, R.style.Custom));
        loadingDialog.show();
        // A Handler created here binds to the looper of the click's thread, which is the main
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new DismissDialogToQuizHome(this, loadingDialog), Constant.CHANGE_SCREEN_TIME_OUT);
    }
}
