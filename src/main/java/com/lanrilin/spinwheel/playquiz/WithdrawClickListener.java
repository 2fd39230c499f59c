/*
 * Handles the dollar withdraw button. It reads the coin total shown in totalCoinsView and picks a
 * tier. With at least 10000 coins, it writes the tier's message and label into the activity and
 * opens a confirmation dialog whose ok button gets a WithdrawConfirmClickListener. Below that, it
 * opens an error dialog with a single ok button.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class WithdrawClickListener implements View.OnClickListener {
    final WithdrawActivity activity;

    WithdrawClickListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playClickSound();

        // At least 10000 coins are needed for any withdrawal
        if (Integer.parseInt(activity.totalCoinsView.getText().toString()) >= 10000) {
            // Tiers are 10000 to 19999 for $5, 20000 to 29999 for $10, and 30000 or more for $15.
            // For example, 25000 fails the first test, matches the second and sets "$10".
            if (Integer.parseInt(activity.totalCoinsView.getText().toString()) >= 10000 && Integer.parseInt(activity.totalCoinsView.getText().toString()) < 20000) {
                activity.messageText = "Your Withdrawal Request For $5.";
                activity.amountLabel = "$5";
            } else if (Integer.parseInt(activity.totalCoinsView.getText().toString()) >= 20000 && Integer.parseInt(activity.totalCoinsView.getText().toString()) < 30000) {
                activity.messageText = "Your Withdrawal Request For $10.";
                activity.amountLabel = "$10";
            } else if (Integer.parseInt(activity.totalCoinsView.getText().toString()) >= 30000) {
                activity.messageText = "Your Withdrawal Request For $15.";
                activity.amountLabel = "$15";
            }

            // The dialog shows only messageText; amountLabel stays on the activity for later use.
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.withdrawbox, null);
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            // Neither the back key nor an outside tap closes it; only ok or cancel does.
            dialog.setCancelable(false);

            TextViewCustom messageView = dialogView.findViewById(R.id.settext);
            messageView.setText(activity.messageText);

            dialogView.findViewById(R.id.ok).setOnClickListener(new WithdrawConfirmClickListener(this, dialog));
            dialogView.findViewById(R.id.cancel).setOnClickListener(new WithdrawCancelListener(this, dialog));

            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Below 10000 coins, messageText and amountLabel keep whatever values they had before.
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.withdrawerror, null);
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialogView.findViewById(R.id.ok).setOnClickListener(new WithdrawErrorOkListener(this, dialog));

            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
