/*
 * Closes the email dialog it was built with when clicked; nothing typed into the dialog is read
 * first, so any entered address is simply discarded.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class EmailCancelClickListener implements View.OnClickListener {

    final ForgotPasswordClickListener controller;
    final AlertDialog dialog;

    EmailCancelClickListener(ForgotPasswordClickListener forgotPasswordClickListener, AlertDialog dialog) {
        this.controller = forgotPasswordClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
