/*
 * Closes its dialog, then asks the spin activity, reached through the owning
 * SpinButtonClickListener, to show a rewarded ad with the same arguments SpinRewardListener uses.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class RewardAfterDismissListener implements View.OnClickListener {
    final SpinButtonClickListener owner;
    final AlertDialog dialog;

    RewardAfterDismissListener(SpinButtonClickListener clickListener, AlertDialog alertDialog){
        this.owner = clickListener;
        this.dialog = alertDialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.spinActivity.rewardedAd.showRewardAd("", "", "Spin", "3");
    }
}
