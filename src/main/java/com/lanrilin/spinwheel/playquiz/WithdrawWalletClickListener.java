/*
 * Click handler on the withdraw screen that plays the click sound, opens the wallet screen with a
 * slide animation, and finishes the withdraw screen.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WithdrawWalletClickListener implements View.OnClickListener {
    final WithdrawActivity activity;

    WithdrawWalletClickListener(WithdrawActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onClick(View v) {
                activity.playClickSound();
                Intent i = new Intent(activity, WalletActivity.class);
                Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
                activity.startActivity(i, animation);
                // Finishing removes the withdraw screen from the back stack, so pressing back from
                // the wallet does not return here.
                activity.finish();
            }

}
