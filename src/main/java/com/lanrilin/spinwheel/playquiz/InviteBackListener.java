/*
 * Handles the invite screen's back button the same way as InviteActivity.onBackPressed. It plays
 * the click sound, starts HomeActivity with the left_to_right and right_to_left animations, then
 * finishes the invite activity so it leaves the back stack.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

//Click-listener for back button
class InviteBackListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteBackListener(InviteActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.playClickSound();
        Intent intent = new Intent(activity, HomeActivity.class);
        Bundle bndlanimation = ActivityOptions
                .makeCustomAnimation(activity,
                        R.anim.left_to_right,
                        R.anim.right_to_left)
                .toBundle();
        activity.startActivity(intent, bndlanimation);
        activity.finish();
    }
}
