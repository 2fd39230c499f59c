/*
 * Handles the submit click in the forgot-password email dialog. It reads the email field, stores
 * the text on the activity reached through the controller, and then either shows an empty-input
 * warning or starts the activity's email submission task and closes the dialog.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class EmailSubmitClickListener implements View.OnClickListener {

    final ForgotPasswordClickListener controller;
    final AlertDialog dialog;

    EmailSubmitClickListener(ForgotPasswordClickListener forgotPasswordClickListener, AlertDialog dialog) {
        this.controller = forgotPasswordClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        EditText input = dialog.findViewById(R.id.email);
        controller.activity.email = input.getText().toString();
        // Only an exactly empty string is rejected, so input made only of spaces is still
        // submitted. After the warning the dialog stays open so the user can try again.
        if (controller.activity.email.equals("")) {
            Toast.makeText(controller.activity, "Please Enter Email Address...", Toast.LENGTH_SHORT).show();
        } else {
            controller.activity.new SubmitEmailTask().execute(controller.activity.email);

            // The dialog is dismissed only on this path, after the task has started.
            dialog.dismiss();
        }
    }
}
