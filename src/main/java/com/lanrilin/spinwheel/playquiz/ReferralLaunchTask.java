/*
 * Delayed step posted by the wallet's referral button. When it runs, it closes the waiting dialog,
 * opens the referral screen with the second pair of slide animations and finishes the wallet
 * screen.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class ReferralLaunchTask implements Runnable {
    final WalletReferralClickListener holder;
    final AlertDialog dialog;

    ReferralLaunchTask(WalletReferralClickListener holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Dismissed before finish() because the dialog is attached to the wallet activity.
        this.dialog.dismiss();
        Intent intent = new Intent(this.holder.activity, ReferralActivity.class);
        Bundle bundle = ActivityOptions.makeCustomAnimation(this.holder.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        this.holder.activity.startActivity(intent, bundle);
        this.holder.activity.finish();
    }
}
