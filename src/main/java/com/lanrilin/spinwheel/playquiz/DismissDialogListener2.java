package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final SpinActivity.UpdateCoinsTask task;
    final AlertDialog dialog;

    DismissDialogListener2(SpinActivity.UpdateCoinsTask updateCoinsTask1, AlertDialog alertDialog) {
        this.task = updateCoinsTask1;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
