/*
 * Plays the click sound, shows a progress dialog, and then posts DismissDialogToSpin. After
 * Constant.CHANGE_SCREEN_TIME_OUT that runnable closes the dialog and switches to SpinActivity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import dmax.dialog.SpotsDialog;

class HomeSpinClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;

    HomeSpinClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.playClickSound();
        AlertDialog dialog = new SpotsDialog(homeActivity, R.style.Custom);
        dialog.show();
        // The dialog and this listener are passed along so the runnable can reach HomeActivity.
        new Handler().postDelayed(new DismissDialogToSpin(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);
    }
}
