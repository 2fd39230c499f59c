/*
 * Drawer button handler for the terms screen: it plays the click sound, opens HomeActivity with
 * the left-to-right slide animation, and finishes the terms screen, the same steps as its
 * onBackPressed.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TermsBackClickListener implements View.OnClickListener {

    final TermsActivity activity;

    TermsBackClickListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playClickSound();
        Intent intent = new Intent(activity, HomeActivity.class);
        Bundle translateBundle =
                ActivityOptions.makeCustomAnimation(activity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        activity.startActivity(intent, translateBundle);
        activity.finish();
    }
}
