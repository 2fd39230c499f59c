/*
 * Plays the click sound, opens the score board with a custom slide animation and finishes quiz
 * home.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Score icon on quiz home: opens the score board, as the score icons on Home and Spin do.
 */
class QuizHomeScoreClickListener implements View.OnClickListener {
    final QuizHomeActivity activity;

    QuizHomeScoreClickListener(QuizHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playClickSound();
        Intent intent = new Intent(activity, ScoreBoardActivity.class);
        // The options bundle sets the enter and exit animations for this one transition only.
        Bundle animation = ActivityOptions.makeCustomAnimation(activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        activity.startActivity(intent, animation);
        // finish means quiz home is not left underneath the score board.
        activity.finish();
    }
}
