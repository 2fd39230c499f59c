/*
 * Click handler on the quiz result screen that plays the click sound and shows a progress dialog.
 * After the screen-change delay it runs a QuizHomeResetTask that receives this listener and the
 * dialog.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import dmax.dialog.SpotsDialog;

class QuizResultSpinnerClickListener implements View.OnClickListener {

    final QuizResultActivity activity;

    QuizResultSpinnerClickListener(QuizResultActivity activity) {
            this.activity = activity;
        }

    @Override
            public void onClick(View v) {
                activity.playClickSound();
                final AlertDialog dialog = new SpotsDialog(activity, R.style.Custom);
                dialog.show();
                new Handler().postDelayed(new QuizHomeResetTask(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);
            }

}
