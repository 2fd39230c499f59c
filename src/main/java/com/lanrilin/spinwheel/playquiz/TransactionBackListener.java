/*
 * Drawer button handler for the transaction history screen: it plays the click sound, opens
 * WalletActivity with the left-to-right slide animation, and finishes the history screen, the same
 * steps as its onBackPressed.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TransactionBackListener implements View.OnClickListener {

    final TransactionActivity activity;

    TransactionBackListener(TransactionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.playClickSound();
        Intent intent = new Intent(activity, WalletActivity.class);
        Bundle translateBundle =
                ActivityOptions.makeCustomAnimation(activity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        activity.startActivity(intent, translateBundle);
        activity.finish();
    }
}
