/*
 * Click handler that dismisses the AlertDialog passed to its constructor when the view it is
 * attached to is tapped, and does nothing else.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final SpinActivity spinActivity;

    DialogDismissClickListener(SpinActivity spinActivity, AlertDialog dialog) {
        this.spinActivity = spinActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
