/*
 * Posted with a delay by HomeSpinClickListener. It closes that listener's progress dialog, opens
 * SpinActivity with a slide animation, and finishes HomeActivity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class DismissDialogToSpin implements Runnable {
    final AlertDialog dialog;
    final HomeSpinClickListener owner;

    DismissDialogToSpin(HomeSpinClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed first, while HomeActivity's window still exists.
     */
    public void run() {
        dialog.dismiss();
        Intent intent = new Intent(owner.homeActivity, SpinActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(owner.homeActivity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        owner.homeActivity.startActivity(intent, options);
        owner.homeActivity.finish();
    }
}
