/*
 * Copies the referral code shown on the invite screen to the clipboard when tapped. It plays the
 * click sound first and confirms with a long toast.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

//Click-listener for copy code button
class CopyCodeListener implements View.OnClickListener {
    final InviteActivity activity;

    CopyCodeListener(InviteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.playClickSound();
        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // The label simple text only describes the clip; the copied text is whatever the
        // activity's referral view shows at tap time.
        ClipData clipData = ClipData.newPlainText("simple text",
                activity.referralCodeView.getText().toString());
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(activity.getApplicationContext(), "Referral Code Copied...",
                Toast.LENGTH_LONG).show();



    }
}
