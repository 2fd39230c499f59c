/*
 * Ok button of the error dialog shown when the rupee withdraw path finds fewer than 10000 coins;
 * it only dismisses that dialog.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class WithdrawSecondErrorOkListener implements View.OnClickListener {
    final WithdrawSecondClickListener owner;
    final AlertDialog dialog;

    WithdrawSecondErrorOkListener(WithdrawSecondClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
