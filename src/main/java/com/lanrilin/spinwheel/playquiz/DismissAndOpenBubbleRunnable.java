/*
 * Closes the given dialog and then opens BubbleActivity from the listener's activity with a slide
 * animation, finishing that activity afterwards. The dialog is dismissed first so it is closed
 * before the activity that owns it finishes. holder.activity must be non-null when run executes.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

class DismissAndOpenBubbleRunnable implements Runnable {

    final AlertDialog dialog;
    final BubbleClickListener holder;

    DismissAndOpenBubbleRunnable(BubbleClickListener clickListener, AlertDialog dialog) {

        this.holder = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Intent intent = new Intent(holder.activity, BubbleActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(holder.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        holder.activity.startActivity(intent, options);
        holder.activity.finish();

    }
}
