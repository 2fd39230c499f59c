/*
 * Receives the wheel's selected slot and stores its coin reward in the activity's randomCoin. A
 * zero reward costs one spin: it decrements the SpinCounter preference, refreshes the counter
 * label and shows a non-cancelable Bad Luck dialog. A non-zero reward starts the activity's
 * UpdateCoinsTask with the user id from the Spin preferences, the amount and a timestamp.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import rubikstudio.library.LuckyWheelView;

class SpinResultListener implements LuckyWheelView.LuckyRoundItemSelectedListener {
    final SpinActivity spinActivity;

    SpinResultListener(SpinActivity spinActivity) {
        this.spinActivity = spinActivity;
    }

    @Override
    public void LuckyRoundItemSelected(int index) {
        // Reset first, so an index outside 1 to 8 yields 0 and is handled as a losing spin.
        spinActivity.randomCoin = 0;
        // Rewards repeat every four slots: 1 and 5 give 0, 2 and 6 give 10, 3 and 7 give 20, and 4
        // and 8 give 30.
        if (index == 1) {
            spinActivity.randomCoin = 0;
        } else if (index == 2) {
            spinActivity.randomCoin = 10;
        } else if (index == 3) {
            spinActivity.randomCoin = 20;
        } else if (index == 4) {
            spinActivity.randomCoin = 30;
        } else if (index == 5) {
            spinActivity.randomCoin = 0;
        } else if (index == 6) {
            spinActivity.randomCoin = 10;
        } else if (index == 7) {
            spinActivity.randomCoin = 20;
        } else if (index == 8) {
            spinActivity.randomCoin = 30;
        }

        if (spinActivity.randomCoin == 0) {
            spinActivity.playAlertSound();

            SharedPreferences prefs = spinActivity.getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
            int count = prefs.getInt("counter", 0);
            SharedPreferences.Editor editor = spinActivity.getSharedPreferences("SpinCounter", Context.MODE_PRIVATE).edit();
            editor.putInt("counter", count - 1);
            editor.commit();
            // The count is read back after commit. The stored value can go below zero and only the
            // label is clamped, so a stored -1 shows 0.
            int newCount = spinActivity.getSharedPreferences("SpinCounter", Context.MODE_PRIVATE).getInt("counter", 0);
            if (newCount < 0) {
                newCount = 0;
            }
            spinActivity.counterView.setText(String.valueOf(newCount));

            View dialogView = LayoutInflater.from(spinActivity).inflate(R.layout.spinresult, null);
            AlertDialog dlg = new AlertDialog.Builder(spinActivity).create();
            dlg.setView(dialogView);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            ((TextViewCustom) dialogView.findViewById(R.id.settext)).setText("Bad Luck! No Coins");
            dialogView.findViewById(R.id.ok).setOnClickListener(new DialogDismissListener(this, dlg));
            dlg.show();
            dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }


        // When no user_id is saved, getString returns null and that null is passed to the task
        // unchanged.
        String userId = spinActivity.getSharedPreferences("Spin", Context.MODE_PRIVATE).getString("user_id", null);
        Calendar now = Calendar.getInstance();
        // The pattern gives day/month/four-digit year, then 24-hour time to the second.
        String timestamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now.getTime());
        spinActivity.new UpdateCoinsTask().execute(userId, String.valueOf(spinActivity.randomCoin), timestamp);
    }
}
