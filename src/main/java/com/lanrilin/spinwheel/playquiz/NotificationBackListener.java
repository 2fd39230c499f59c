/*
 * Handles the notification screen's back button. After the click sound, it starts HomeActivity
 * with the slide animations and finishes the notification activity, so Back does not return there.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

//Click-listener for back button
class NotificationBackListener implements View.OnClickListener {
    final NotificationActivity activity;

    NotificationBackListener(NotificationActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.playClickSound();
        Intent intent = new Intent(activity, HomeActivity.class);
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(activity,
                R.anim.left_to_right, R.anim.right_to_left).toBundle();
        activity.startActivity(intent, bndlanimation);
        activity.finish();
    }
}
