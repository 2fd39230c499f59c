/*
 * Validates the sign-up form on tap and, if every check passes, starts SignUpActivity's
 * SignUpTask. Network availability is checked first. The fields are then checked in a fixed order,
 * and only the first failure is shown as a toast. The task receives the name, email, password,
 * country code plus phone, push token, current time text and "android", in that order.
 */
package com.lanrilin.spinwheel.playquiz;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class SignUpClickListener implements View.OnClickListener {

    final SignUpActivity signUpActivity;

    SignUpClickListener(SignUpActivity signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public void onClick(View view) {
        // Without a network, no field is validated; only the "Internet Not Found" toast appears.
        if (SignUpActivity.isNetworkAvailable(signUpActivity)) {
            // Only the email is trimmed. Name, phone and password are used as typed, so a name
            // made only of spaces passes the empty check.
            String email = signUpActivity.emailField.getText().toString().trim();
            String password = signUpActivity.passwordField.getText().toString();
            String phone = signUpActivity.phoneField.getText().toString();
            String name = signUpActivity.nameField.getText().toString();

            // Firebase is initialized and the token fetched on every tap, before any validation,
            // even when a check later fails.
            FirebaseApp.initializeApp(signUpActivity);
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();

            // The order matters: phone format is checked before the password is checked for
            // emptiness, and email format is checked only after that.
            if (name.equals("")) {
                Toast.makeText(signUpActivity, "Enter Full Name", Toast.LENGTH_SHORT).show();
            } else if (email.equals("")) {
                Toast.makeText(signUpActivity, "Enter Email Address", Toast.LENGTH_SHORT).show();
            } else if (phone.equals("")) {
                Toast.makeText(signUpActivity, "Enter Phone Number", Toast.LENGTH_SHORT).show();
            } else if (!signUpActivity.isValidPhone(phone)){
                Toast.makeText(signUpActivity, "Enter Valid Phone Number", Toast.LENGTH_SHORT).show();
            } else if (password.equals("")){
                Toast.makeText(signUpActivity, "Enter Password", Toast.LENGTH_SHORT).show();
            } else if (!SignUpActivity.isEmailValid(email)) {
                Toast.makeText(signUpActivity, "Enter Valid Email Address", Toast.LENGTH_SHORT).show();
            } else if (password.length() <= 6){
                Toast.makeText(signUpActivity, "Password Must Be Enter More Than 6 Character ", Toast.LENGTH_SHORT).show();
            } else {
                Calendar c = Calendar.getInstance();
                // Formats the current device time as day/month/four-digit year followed by 24-hour
                // time.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String date = df.format(c.getTime());
                SignUpActivity.SignUpTask task = signUpActivity.new SignUpTask();
                // The phone is sent as the country code, a space, then the number. The order of
                // these arguments must match what SignUpTask reads.
                task.execute(name, email, password, signUpActivity.countryCode+" " +phone, refreshedToken, date, "android");
            }
        } else {
            Toast.makeText(signUpActivity, "Internet Not Found", Toast.LENGTH_SHORT).show();
        }

    }
}
