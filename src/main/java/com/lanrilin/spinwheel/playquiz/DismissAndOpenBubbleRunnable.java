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
        Intent i6 = new Intent(holder.activity, BubbleActivity.class);
        Bundle bndlanimation6 = ActivityOptions.makeCustomAnimation(holder.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        holder.activity.startActivity(i6, bndlanimation6);
        holder.activity.finish();

    }
}
