/*
 * Closes the AlertDialog it was built with when the attached view is tapped, and does nothing
 * more, so no reward or navigation follows.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

//Click-listener for dismiss button.
class DismissDialogListener implements View.OnClickListener {
    final SpinButtonClickListener owner;
    final AlertDialog dialog;

    DismissDialogListener(SpinButtonClickListener clickListener, AlertDialog alertDialog){
        this.owner = clickListener;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
