/*
 * Handles the spin button. It reads the remaining-spin count from the SpinCounter preferences, and
 * when none are left it plays the alert sound and shows a non-cancelable earnspin dialog. That
 * dialog's OK and earn-spin buttons get listeners built with this listener and the dialog. With
 * spins left, it plays the click sound and starts the wheel toward an index chosen by the
 * activity. This listener never changes the counter itself.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rubikstudio.library.LuckyWheelView;

class SpinButtonClickListener implements View.OnClickListener {
    final SpinActivity spinActivity;
    final LuckyWheelView luckyWheelView;

    SpinButtonClickListener(SpinActivity spinActivity, LuckyWheelView luckyWheelView) {
        this.spinActivity = spinActivity;
        this.luckyWheelView = luckyWheelView;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = spinActivity.getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
        int count = prefs.getInt("counter", 0);
        // A missing key reads as 0, and <= 0 also blocks spinning when the stored count has gone
        // negative, which SpinResultListener's decrement can store.
        if (count <= 0) {
            spinActivity.playAlertSound();

            View dialogView = LayoutInflater.from(spinActivity).inflate(R.layout.earnspin, null);
            AlertDialog dlg = new AlertDialog.Builder(spinActivity).create();
            dlg.setView(dialogView);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dialogView.findViewById(R.id.ok).setOnClickListener(new DismissDialogListener(this, dlg));
            dialogView.findViewById(R.id.earnspin).setOnClickListener(new RewardAfterDismissListener(this, dlg));
            dlg.show();
            // The window size is set after show(), stretching the dialog to full screen width.
            dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }

        spinActivity.playClickSound();
        int targetIndex = spinActivity.randomPrizeIndex();
        luckyWheelView.startLuckyWheelWithTargetIndex(targetIndex);
    }
}
