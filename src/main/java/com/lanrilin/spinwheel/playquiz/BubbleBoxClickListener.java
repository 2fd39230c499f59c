/*
 * Handles a tap on the daily box by comparing today's date, formatted day/month/year, with the
 * string stored under "Date" in the "SpinBox" preferences. On a match it shows a non-cancelable
 * limit dialog whose OK button is wired to BubbleDialogDismissListener. Otherwise it starts the
 * activity's UpdateCoinsTask with the "Spin" user id, the activity's prizeCoins and a full
 * timestamp.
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

class BubbleBoxClickListener implements View.OnClickListener {
    final BubbleActivity activity;

    BubbleBoxClickListener(BubbleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Calendar today = Calendar.getInstance();
        // The date has day precision only, so any later tap on the same calendar day in the
        // device's time zone produces the same string and matches.
        String todayDate = new SimpleDateFormat("dd/MM/yyyy").format(today.getTime());

        SharedPreferences prefs = this.activity.getSharedPreferences("SpinBox", Context.MODE_PRIVATE);
        String savedDate = prefs.getString("Date", null);

        // Already collected today: show the limit dialog instead of crediting coins
        if (todayDate.equals(savedDate)) {
            this.activity.playAlertSound();

            LayoutInflater inflater = LayoutInflater.from(this.activity);
            View dialogView = inflater.inflate(R.layout.earnbox, null);
            AlertDialog limitDialog = new AlertDialog.Builder(this.activity).create();
            limitDialog.setView(dialogView);
            limitDialog.setCanceledOnTouchOutside(false);
            // Both calls keep the dialog open until OK is pressed.
            limitDialog.setCancelable(false);

            View okButton = dialogView.findViewById(R.id.ok);
            okButton.setOnClickListener(new BubbleDialogDismissListener(this, limitDialog));

            limitDialog.show();
            // Applied after show so that the full-width layout replaces the window's default size.
            limitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.activity.playClickSound();

            SharedPreferences spinPrefs = this.activity.getSharedPreferences("Spin", Context.MODE_PRIVATE);
            String uid = spinPrefs.getString("user_id", null);

            Calendar now = Calendar.getInstance();
            String datetime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now.getTime());

            // UpdateCoinsTask is an inner class of BubbleActivity, hence the activity.new form.
            // The arguments are user id, coin count and date-time, in that order, and a null uid
            // is passed on as it is.
            this.activity.new UpdateCoinsTask().execute(uid, String.valueOf(this.activity.prizeCoins), datetime);
        }
    }
}
