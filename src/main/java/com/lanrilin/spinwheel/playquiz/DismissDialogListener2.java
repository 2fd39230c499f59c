/*
 * Click handler that dismisses the alert dialog it was built with whenever the view it is attached
 * to is tapped.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final SpinActivity.UpdateCoinsTask task;
    final AlertDialog dialog;

    DismissDialogListener2(SpinActivity.UpdateCoinsTask updateCoinsTask, AlertDialog alertDialog) {
        this.task = updateCoinsTask;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
