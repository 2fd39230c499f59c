/*
 * Click handler on the bubble screen that plays a click sound and opens the home screen with the
 * left/right slide animations.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BubbleHomeClickListener implements View.OnClickListener {
    final BubbleActivity activity;

    BubbleHomeClickListener(BubbleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        Intent intent = new Intent(this.activity, HomeActivity.class);
        Bundle bundle = ActivityOptions.makeCustomAnimation(this.activity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        this.activity.startActivity(intent, bundle);
        // Finishing drops the bubble screen from the back stack, so Back from home does not return
        // to it.
        this.activity.finish();
    }
}
