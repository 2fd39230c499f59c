/*
 * Click handler for a quiz home dialog button that closes the dialog, with no sound and no
 * navigation.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class QuizHomeDismissListener implements View.OnClickListener {
    final QuizHomeActivity activity;
    final AlertDialog dialog;

    QuizHomeDismissListener(QuizHomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
