/*
 * Click handler for the OK button of the out-of-quiz-chances dialog; it only dismisses that dialog
 * and never touches its owner.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class OkDismissListener implements View.OnClickListener {

    final QuizStartClickListener owner;

    final AlertDialog dialog;

    OkDismissListener(QuizStartClickListener owner, AlertDialog dialog) {

        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
