/*
 * Checks the three password fields of the change-password screen on click and starts the
 * activity's background change-password task only when every check passes.
 */
package com.lanrilin.spinwheel.playquiz;

import android.view.View;
import android.widget.Toast;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();

        String oldPwd = this.activity.oldPasswordField.getText().toString();
        String newPwd = this.activity.newPasswordField.getText().toString();
        String confirmPwd = this.activity.rePasswordField.getText().toString();

        // The checks run in order and stop at the first failure, so only one toast shows. If every
        // field is empty, only the current-password message appears.
        if (oldPwd.equals("")) {
            Toast.makeText(this.activity, "Enter Current Password", Toast.LENGTH_SHORT).show();
        } else if (newPwd.equals("")) {
            Toast.makeText(this.activity, "Enter New Password", Toast.LENGTH_SHORT).show();
        } else if (confirmPwd.equals("")) {
            Toast.makeText(this.activity, "Enter Retype New Password", Toast.LENGTH_SHORT).show();
        } else if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(this.activity, "New Password And Retype Password Do Not Match", Toast.LENGTH_SHORT).show();
        } else {
            // Arguments are passed in the order user id, old password, new password; the task is
            // an inner class of the activity, hence the activity-qualified new.
            this.activity.new ChangePasswordTask().execute(this.activity.userId, oldPwd, newPwd);
        }
    }
}
