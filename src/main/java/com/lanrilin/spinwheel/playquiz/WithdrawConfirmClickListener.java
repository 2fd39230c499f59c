/*
 * Confirm button of the withdraw dialog. It copies the email field onto the withdraw activity; if
 * the field is filled, it closes the dialog and starts the activity's withdraw task. The task gets
 * the saved user id, the email, a method label, the shown coin total, the amount label and a
 * timestamp.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class WithdrawConfirmClickListener implements View.OnClickListener {
    final WithdrawClickListener holder;
    final AlertDialog dialog;

    WithdrawConfirmClickListener(WithdrawClickListener holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText paypalEmailInput = this.dialog.findViewById(R.id.paypalemail);
        this.holder.activity.paypalEmail = paypalEmailInput.getText().toString();

        // Only an exactly empty field is rejected. The toast leaves the dialog open for another
        // try, and no format check is made.
        if (!this.holder.activity.paypalEmail.equals("")) {
            this.dialog.dismiss();

            SharedPreferences prefs = this.holder.activity.getSharedPreferences("Spin", Context.MODE_PRIVATE);
            // Read from the "Spin" preferences; this is null when no user id was ever saved, and
            // that null is passed on to the task unchanged.
            String uid = prefs.getString("user_id", null);

            Calendar now = Calendar.getInstance();
            // Uses the device's default locale and time zone, giving day/month/year followed by
            // 24-hour hours:minutes:seconds.
            String datetime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now.getTime());

            this.holder.activity.new WithdrawTask().execute(uid, this.holder.activity.paypalEmail, "Paypal", this.holder.activity.totalCoinsView.getText().toString(), this.holder.activity.amountLabel, datetime);
        } else {
            Toast.makeText(this.holder.activity, "Please Enter Paypal Email", Toast.LENGTH_SHORT).show();
        }
    }
}
