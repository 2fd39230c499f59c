/*
 * Cancel button of the dollar withdraw confirmation dialog. It only dismisses that dialog; the
 * messageText and amountLabel already written to the activity stay as set.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class WithdrawCancelListener implements View.OnClickListener {
    final WithdrawClickListener owner;
    final AlertDialog dialog;

    WithdrawCancelListener(WithdrawClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
