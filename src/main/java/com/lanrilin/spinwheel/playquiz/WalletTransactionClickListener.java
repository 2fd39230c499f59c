/*
 * Transactions button on the wallet screen. It plays a click sound, shows a SpotsDialog spinner
 * and posts WalletTransactionLaunchTask to run after Constant.CHANGE_SCREEN_TIME_OUT milliseconds,
 * which closes the spinner and opens the transactions screen.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import dmax.dialog.SpotsDialog;

class WalletTransactionClickListener implements View.OnClickListener {
    final WalletActivity activity;

    WalletTransactionClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();

        AlertDialog dialog = new SpotsDialog(this.activity, R.style.Custom);
        dialog.show();

        Handler handler = new Handler();
        handler.postDelayed(new WalletTransactionLaunchTask(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);
    }
}
