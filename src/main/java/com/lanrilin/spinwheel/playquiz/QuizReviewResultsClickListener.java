/*
 * Results button of the review dialog held by an AnswerClickListener. It plays a click sound,
 * dismisses the dialog, opens the quiz result screen with the second pair of slide animations and
 * finishes the current activity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class QuizReviewResultsClickListener implements View.OnClickListener {
    final AnswerClickListener holder;

    QuizReviewResultsClickListener(AnswerClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.activity.playClickSound();
        this.holder.reviewDialog.dismiss();
        Intent intent = new Intent(this.holder.activity, QuizResultActivity.class);
        Bundle bundle = ActivityOptions.makeCustomAnimation(this.holder.activity, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
        this.holder.activity.startActivity(intent, bundle);
        // Finishing means Back from the result screen does not return to the finished quiz.
        this.holder.activity.finish();
    }
}
