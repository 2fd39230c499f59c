/*
 * Start-quiz button handler. It reads the remaining quiz count from the QuizCounter preferences.
 * With a positive count it shows a spinner and, after Constant.CHANGE_SCREEN_TIME_OUT
 * milliseconds, hands control to DismissAndOpenQuizRunnable. Otherwise it plays the alert sound
 * and shows a non-cancelable dialog whose OK button only closes it and whose earn button starts a
 * rewarded ad.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import dmax.dialog.SpotsDialog;

/**
 * starts the quiz if quiz chances are left, else offers to earn more
 */
class QuizStartClickListener implements View.OnClickListener {

    final QuizHomeActivity activity;

    QuizStartClickListener(QuizHomeActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onClick(View v) {

        activity.playClickSound();

        SharedPreferences sharedPreferencesQuizCounter = activity.getSharedPreferences("QuizCounter", Context.MODE_PRIVATE);
        // When the key was never written, the default 0 takes the earn-dialog branch; only 1 or
        // more opens the quiz.
        int counter = sharedPreferencesQuizCounter.getInt("counter", 0);
        if (counter > 0) {
            final AlertDialog loadingDialog = new SpotsDialog(activity, R.style.Custom);
            loadingDialog.show();
            new Handler().postDelayed(new DismissAndOpenQuizRunnable(this, loadingDialog), Constant.CHANGE_SCREEN_TIME_OUT);
        } else {
            activity.playAlertSound();
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(activity);
            View alertView = layoutInflaterAndroid.inflate(R.layout.earnquiz, null);
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setView(alertView);
            dialog.setCanceledOnTouchOutside(false);
            // With both flags off, the dialog can close only through its two buttons, and each of
            // them dismisses it.
            dialog.setCancelable(false);

            alertView.findViewById(R.id.ok).setOnClickListener(new OkDismissListener(this, dialog));
            alertView.findViewById(R.id.earnspin).setOnClickListener(new EarnSpinClickListener(this, dialog));
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
