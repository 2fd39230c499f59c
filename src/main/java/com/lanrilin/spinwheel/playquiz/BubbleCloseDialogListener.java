/*
 * Click handler for a dialog button created by the bubble screen's coin-update task. It plays the
 * click sound through the task's enclosing activity and then closes the dialog.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class BubbleCloseDialogListener implements View.OnClickListener {
    final BubbleActivity.UpdateCoinsTask parent;
    final AlertDialog dialog;

    BubbleCloseDialogListener(BubbleActivity.UpdateCoinsTask parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.parent.outer.playClickSound();
        this.dialog.dismiss();
    }
}
