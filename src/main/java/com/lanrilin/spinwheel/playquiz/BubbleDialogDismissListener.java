/*
 * Click handler that plays the bubble activity's click sound through the box click listener that
 * created it, then dismisses the dialog it was given.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class BubbleDialogDismissListener implements View.OnClickListener {
    final BubbleBoxClickListener parent;
    final AlertDialog dialog;

    BubbleDialogDismissListener(BubbleBoxClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.playClickSound();
        this.dialog.dismiss();
    }
}
