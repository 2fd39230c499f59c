/*
 * Checks that the network is available and that the email and password fields are filled in before
 * starting a sign-in request. The request runs as SignInActivity's SignInTask with the trimmed
 * email, the password and the Firebase instance token.
 */
package com.lanrilin.spinwheel.playquiz;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

class SignInClickListener implements View.OnClickListener {
  final SignInActivity activity;

  SignInClickListener(SignInActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    if (SignInActivity.isNetworkAvailable(activity)) {
      try {
        String email = activity.emailField.getText().toString().trim();
        String password = activity.passwordField.getText().toString();
        // The token is fetched before validation, so it is requested even when a field turns out
        // to be empty.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Only the email is trimmed, so a password of spaces counts as filled in.
        if (email.equals("")) {
          Toast.makeText(activity, "Enter Email Address", Toast.LENGTH_SHORT).show();
        } else if (password.equals("")) {
          Toast.makeText(activity, "Enter Password", Toast.LENGTH_SHORT).show();
        } else {
          (activity.new SignInTask()).execute(email, password, token);
        }
      } catch (Exception ignored) {
      }
    } else {
      // Shown instead of attempting any request when there is no network.
      Toast.makeText(activity, "Intenet Not Found", Toast.LENGTH_SHORT).show();
    }
  }
}
