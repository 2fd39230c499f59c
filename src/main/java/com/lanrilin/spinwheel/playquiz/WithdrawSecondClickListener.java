/*
 * Handles the rupee withdraw button, whose requests are sent with the payment method "Paytm". It
 * reads the coin total from totalCoinsView. At 10000 or more, it writes the matching message and
 * label into the activity and opens a dialog with a country-code spinner and a phone field; the ok
 * button there is a PaytmSubmitListener. Below 10000, it shows the same error layout as the dollar
 * path. Unlike WithdrawClickListener, it plays the click sound only when the threshold is met.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

class WithdrawSecondClickListener implements View.OnClickListener {
    final WithdrawActivity activity;

    WithdrawSecondClickListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At least 10000 coins are needed for any withdrawal
        if (Integer.parseInt(activity.totalCoinsView.getText().toString()) >= 10000) {
            activity.playClickSound();

            // Tiers are 10000 to 19999 for Rs330, 20000 to 29999 for Rs660, and 30000 or more for
            // Rs1000. For example, 12000 coins matches the first test and sets "Rs330", which
            // PaytmSubmitListener later sends as the tier label.
            if (Integer.parseInt(activity.totalCoinsView.getText().toString()) >= 10000 && Integer.parseInt(activity.totalCoinsView.getText().toString()) < 20000) {
                activity.messageText = "Your Withdrawal Request For Rs330.";
                activity.amountLabel = "Rs330";
            } else if (Integer.parseInt(activity.totalCoinsView.getText().toString()) >= 20000 && Integer.parseInt(activity.totalCoinsView.getText().toString()) < 30000) {
                activity.messageText = "Your Withdrawal Request For Rs660.";
                activity.amountLabel = "Rs660";
            } else if (Integer.parseInt(activity.totalCoinsView.getText().toString()) >= 30000) {
                activity.messageText = "Your Withdrawal Request For Rs1000.";
                activity.amountLabel = "Rs1000";
            }

            View dialogView = LayoutInflater.from(activity).inflate(R.layout.withdrawboxsecond, null);
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextViewCustom messageView = dialogView.findViewById(R.id.settext);
            messageView.setText(activity.messageText);

            Spinner countryCodeSpinner = dialogView.findViewById(R.id.spinner);
            // The activity receives spinner selections. The entries come from
            // activity.countryCodes.
            countryCodeSpinner.setOnItemSelectedListener(activity);
            // The closed spinner uses the spinnerdata layout and the open list uses the dropdown
            // layout, both filled from activity.countryCodes.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinnerdata, activity.countryCodes);
            adapter.setDropDownViewResource(R.layout.dropdown);
            countryCodeSpinner.setAdapter(adapter);

            // Each button listener holds this dialog instance, so it dismisses exactly the dialog
            // it belongs to.
            dialogView.findViewById(R.id.ok).setOnClickListener(new PaytmSubmitListener(this, dialog));
            dialogView.findViewById(R.id.cancel).setOnClickListener(new WithdrawSecondCancelListener(this, dialog));

            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Below 10000 coins no click sound plays, and the activity's tier fields are not
            // touched.
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.withdrawerror, null);
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialogView.findViewById(R.id.ok).setOnClickListener(new WithdrawSecondErrorOkListener(this, dialog));

            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
