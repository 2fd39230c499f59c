/*
 * Click handler that plays the activity's click sound, opens HomeActivity with the left-to-right
 * slide animation and finishes the profile screen, the same steps as its back press.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProfileHomeClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileHomeClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playClickSound();
        Intent i = new Intent(activity, HomeActivity.class);
        Bundle b = ActivityOptions.makeCustomAnimation(activity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        activity.startActivity(i, b);
        activity.finish();
    }
}
