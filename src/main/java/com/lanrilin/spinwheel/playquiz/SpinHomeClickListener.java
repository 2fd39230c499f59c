/*
 * Returns from the spin screen to HomeActivity with a custom animation. It plays the click sound
 * first and finishes SpinActivity so that Back does not return to it.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SpinHomeClickListener implements View.OnClickListener {
    final SpinActivity spinActivity;

    SpinHomeClickListener(SpinActivity spinActivity) {
        this.spinActivity = spinActivity;
    }

    @Override
    public void onClick(View view) {
        spinActivity.playClickSound();
        Intent intent = new Intent(spinActivity, HomeActivity.class);
        Bundle bundle = ActivityOptions.makeCustomAnimation(spinActivity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        spinActivity.startActivity(intent, bundle);
        spinActivity.finish();
    }
}
