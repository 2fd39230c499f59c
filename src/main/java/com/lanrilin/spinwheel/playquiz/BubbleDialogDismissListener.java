package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class BubbleDialogDismissListener implements View.OnClickListener {
    final BubbleSpinClickListener parent;
    final AlertDialog dialog;

    BubbleDialogDismissListener(BubbleSpinClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.playClickSound();
        this.dialog.dismiss();
    }
}
