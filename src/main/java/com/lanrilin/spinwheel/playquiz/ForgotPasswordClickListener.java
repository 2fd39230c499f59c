/*
 * Opens a non-cancellable full-width dialog on SignInActivity that asks for an email to reset a
 * password. The dialog is passed to its OK and Cancel listeners, which close it.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class ForgotPasswordClickListener implements View.OnClickListener {
  final SignInActivity activity;

  ForgotPasswordClickListener(SignInActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    View boxView = LayoutInflater.from(activity).inflate(R.layout.forgotpasswordbox, null);
    AlertDialog dialog = (new AlertDialog.Builder(activity)).create();
    dialog.setView(boxView);
    dialog.setCanceledOnTouchOutside(false);
    // The dialog cannot be dismissed with back or an outside touch, so only the two buttons close
    // it.
    dialog.setCancelable(false);
    View okButton = boxView.findViewById(R.id.ok);
    View cancelButton = boxView.findViewById(R.id.cancel);
    okButton.setOnClickListener(new EmailSubmitClickListener(this, dialog));
    cancelButton.setOnClickListener(new EmailCancelClickListener(this, dialog));
    dialog.show();
    // The full-width layout is applied after show(), once the dialog's window exists.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }
}
