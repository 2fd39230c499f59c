/*
 * Runnable that closes the given dialog, then opens NotificationActivity with the left_to_right2
 * and right_to_left2 animations. It finishes the owner's activity so that activity is not kept
 * behind the new screen.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class NotificationNavTask implements Runnable {
    final HomeMenuClickListener owner;
    final AlertDialog dialog;

    NotificationNavTask(HomeMenuClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, NotificationActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        owner.activity.startActivity(intent, options);
        owner.activity.finish();
    }
}
