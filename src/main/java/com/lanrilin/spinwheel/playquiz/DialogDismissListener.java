/*
 * Click handler that only dismisses the dialog it was built with; it serves as the OK button of
 * the zero-coin result popup.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final SpinResultListener owner;
    final AlertDialog dialog;

    DialogDismissListener(SpinResultListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
