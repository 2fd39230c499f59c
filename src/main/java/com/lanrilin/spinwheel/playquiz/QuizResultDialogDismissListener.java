/*
 * Click handler built with an UpdateCoinsTask and a dialog; a click simply dismisses that dialog,
 * leaving the quiz result screen underneath.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class QuizResultDialogDismissListener implements View.OnClickListener {
    final QuizResultActivity.UpdateCoinsTask holder;
    final AlertDialog dialog;

    QuizResultDialogDismissListener(QuizResultActivity.UpdateCoinsTask holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
