/*
 * Ok button of the error dialog shown when the dollar withdraw path finds fewer than 10000 coins;
 * it only dismisses that dialog.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class WithdrawErrorOkListener implements View.OnClickListener {
    final WithdrawClickListener owner;
    final AlertDialog dialog;

    WithdrawErrorOkListener(WithdrawClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
