/*
 * Opens SignUpActivity from the sign-in screen with a slide animation and finishes SignInActivity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SignUpOpenListener implements View.OnClickListener {
  final SignInActivity activity;

  SignUpOpenListener(SignInActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    Intent intent = new Intent(this.activity, SignUpActivity.class);
    Bundle options = ActivityOptions.makeCustomAnimation(this.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
    this.activity.startActivity(intent, options);
    // Finishing removes the sign-in screen from the back stack, so Back from sign-up does not
    // return to it.
    this.activity.finish();
  }
}
