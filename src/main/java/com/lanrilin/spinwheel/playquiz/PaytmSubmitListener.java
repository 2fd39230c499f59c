/*
 * Submit handler for the rupee withdraw dialog. It reads the phone number from the dialog. If the
 * number is not empty, it closes the dialog and starts the activity's WithdrawSubmitTask with the
 * stored user id, the chosen country code and number, the coin text, the tier label and a
 * timestamp. An empty number leaves the dialog open and shows a toast.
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

class PaytmSubmitListener implements View.OnClickListener {
    final WithdrawSecondClickListener owner;
    final AlertDialog dialog;

    PaytmSubmitListener(WithdrawSecondClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText phoneInput = dialog.findViewById(R.id.phone);
        // Stored on the activity before validation, so the field holds even an empty entry.
        owner.activity.phoneNumber = phoneInput.getText().toString();

        if (!owner.activity.phoneNumber.equals("")) {
            dialog.dismiss();

            SharedPreferences spinPrefs = owner.activity.getSharedPreferences("Spin", Context.MODE_PRIVATE);
            // This is null when no "user_id" was saved, for example after SignInNavTask has
            // cleared these preferences.
            String userId = spinPrefs.getString("user_id", null);

            Calendar now = Calendar.getInstance();
            // The pattern gives day/month/year with a 24-hour clock, in the device's default
            // locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String formattedDate = dateFormat.format(now.getTime());

            // Argument order: user id, country code and phone joined by a space, payment method,
            // coin text, tier label, timestamp.
            owner.activity.new WithdrawSubmitTask().execute(userId, owner.activity.countryCode + " " + owner.activity.phoneNumber, "Paytm", owner.activity.totalCoinsView.getText().toString(), owner.activity.amountLabel, formattedDate);
        } else {
            Toast.makeText(owner.activity, "Please Enter Paytm Mobile Number", Toast.LENGTH_SHORT).show();
        }
    }
}
