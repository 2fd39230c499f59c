/*
 * Cancel button of the rupee withdraw dialog. It dismisses the dialog without starting a
 * submission; the tier already written to the activity stays.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class WithdrawSecondCancelListener implements View.OnClickListener {
    final WithdrawSecondClickListener owner;
    final AlertDialog dialog;

    WithdrawSecondCancelListener(WithdrawSecondClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
