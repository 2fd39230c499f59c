/*
 * Submits the referral code typed into the sign-up dialog. The text is stored on the sign-up
 * activity, and a non-empty code closes the dialog and starts ReferralCodeTask with the user id,
 * the code and the current local time. An empty code shows a toast and leaves the dialog open.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ReferralSubmitListener implements View.OnClickListener {
    final SignUpActivity.SignUpFlow owner;
    final String userId;
    final AlertDialog dialog;

    ReferralSubmitListener(SignUpActivity.SignUpFlow signUpFlow, AlertDialog alertDialog, String userId){
        this.owner = signUpFlow;
        this.dialog = alertDialog;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        EditText referralCodeInput = dialog.findViewById(R.id.referralcode);
        owner.signUpActivity.referralCode = referralCodeInput.getText().toString();
        // Only an exactly empty string is rejected; a code made of spaces passes and is sent as
        // typed.
        if (!owner.signUpActivity.referralCode.equals("")) {
            dialog.dismiss();
            Calendar c = Calendar.getInstance();
            // Day/month/year followed by 24-hour hours:minutes:seconds, in the device's default
            // time zone and locale.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String formattedDate = df.format(c.getTime());
            // The arguments go in the order user id, referral code, timestamp.
            owner.signUpActivity.new ReferralCodeTask().execute(userId, owner.signUpActivity.referralCode, formattedDate);
        } else {
            Toast.makeText(owner.signUpActivity,
                    "Please Enter Referral Code", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
