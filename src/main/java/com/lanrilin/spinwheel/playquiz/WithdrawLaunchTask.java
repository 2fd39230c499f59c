/*
 * Delayed step posted by the wallet's withdraw button. It closes the waiting dialog, opens the
 * withdraw screen with the second pair of slide animations and finishes the wallet screen.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class WithdrawLaunchTask implements Runnable {
    final WalletWithdrawClickListener listener;
    final AlertDialog dialog;

    WithdrawLaunchTask(WalletWithdrawClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Dismissed before finish() because the spinner is attached to the wallet activity.
        this.dialog.dismiss();
        Intent intent = new Intent(this.listener.activity, WithdrawActivity.class);
        Bundle transition = ActivityOptions.makeCustomAnimation(this.listener.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        this.listener.activity.startActivity(intent, transition);
        this.listener.activity.finish();
    }
}
