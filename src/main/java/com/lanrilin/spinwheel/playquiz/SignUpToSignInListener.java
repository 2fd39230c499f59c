/*
 * Switches from sign-up to sign-in by starting SignInActivity with a slide animation. It then
 * finishes the sign-up screen so that back does not return to it.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SignUpToSignInListener implements View.OnClickListener {

    final SignUpActivity signUpActivity;

    SignUpToSignInListener(SignUpActivity signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(signUpActivity, SignInActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(signUpActivity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        signUpActivity.startActivity(intent, options);
        signUpActivity.finish();
    }
}
