/*
 * Shares an invite message through the system chooser; the message carries a subject, the referral
 * code from the invite screen and the store link.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Intent;
import android.view.View;

//Click-listener for share button
class ShareInviteListener implements View.OnClickListener {
    final InviteActivity activity;

    ShareInviteListener(InviteActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.playClickSound();
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Earn Money - Spin & Play Quiz");
            // The referral code is read from the view at tap time, so it matches what the screen
            // shows.
            String text = "\n I have started earning money from Spin Wheel & Play Quiz To Earn Money. It is totally free.  Just install app and start earning. Use my referral code to earn more : "
                    + activity.referralCodeView.getText().toString() + "\n\n";

            String shareBody = "https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz \n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, text + shareBody);
            // Any app that accepts ACTION_SEND with text/plain can be picked; any exception here
            // is swallowed, so a failed share leaves only the click sound.
            activity.startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {

        }
    }
}
