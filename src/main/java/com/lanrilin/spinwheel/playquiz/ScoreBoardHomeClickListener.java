/*
 * Home button handler on the scoreboard. It plays the click sound, starts the home activity with
 * the left_to_right/right_to_left animation pair, and finishes the scoreboard.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ScoreBoardHomeClickListener implements View.OnClickListener {
    final ScoreBoardActivity activity;

    ScoreBoardHomeClickListener(ScoreBoardActivity activity) {
                this.activity = activity;
            }

    @Override
    public void onClick(View v) {
                activity.playClickSound();
                Intent i = new Intent(activity, HomeActivity.class);
                Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.left_to_right, R.anim.right_to_left).toBundle();
                activity.startActivity(i, animation);
                // The home screen also finishes itself when it opens the scoreboard, so only one
                // of the two screens stays on the stack.
                activity.finish();
            }

}
