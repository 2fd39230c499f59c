/*
 * Click handler built with a WithdrawDialogHolder and a dialog; a click simply dismisses that
 * dialog, leaving the withdraw screen underneath.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class WithdrawDialogDismissListener implements View.OnClickListener {
    final WithdrawActivity.WithdrawDialogHolder holder;
    final AlertDialog dialog;

    WithdrawDialogDismissListener(WithdrawActivity.WithdrawDialogHolder holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
