/*
 * Handles taps on the home screen's bubble button. It plays the click sound, shows a SpotsDialog,
 * and hands that dialog to DismissAndOpenBubbleRunnable, which is posted to run after
 * Constant.CHANGE_SCREEN_TIME_OUT ms.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import dmax.dialog.SpotsDialog;

/**
 * Shows a spinner dialog for Constant.CHANGE_SCREEN_TIME_OUT ms, then opens BubbleActivity.
 */
class BubbleClickListener implements View.OnClickListener {
    final HomeActivity activity;

    BubbleClickListener(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.playClickSound();
        final AlertDialog alertDialog = new SpotsDialog(activity, R.style.Custom);
        alertDialog.show();
        // onClick runs on the UI thread, so new Handler() binds to the main looper and the
        // runnable later runs there.
        new Handler().postDelayed(new DismissAndOpenBubbleRunnable(this, alertDialog), Constant.CHANGE_SCREEN_TIME_OUT);




    }
}
