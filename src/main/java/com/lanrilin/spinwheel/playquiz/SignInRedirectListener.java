/*
 * Leaves sign-up for sign-in: it dismisses the dialog, starts SignInActivity with the
 * left_to_right2 and right_to_left2 animations, and finishes the sign-up activity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SignInRedirectListener implements View.OnClickListener {
    final SignUpActivity.SignUpFlow owner;
    final AlertDialog dialog;

    SignInRedirectListener(SignUpActivity.SignUpFlow signUpFlow, AlertDialog alertDialog){
        this.owner = signUpFlow;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finish, so the dialog's window is no longer attached when the activity
        // goes away.
        dialog.dismiss();
        Intent intent = new Intent(owner.signUpActivity, SignInActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(
                owner.signUpActivity, R.anim.left_to_right2,
                R.anim.right_to_left2).toBundle();
        owner.signUpActivity.startActivity(intent, options);
        owner.signUpActivity.finish();
    }
}
