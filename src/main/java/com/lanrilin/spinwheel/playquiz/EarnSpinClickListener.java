/*
 * Handles the earn button on the out-of-quiz-chances dialog: it closes the dialog first, then
 * calls showRewardAd on the quiz home screen's rewarded ad with "Quiz" and "1".
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.view.View;

class EarnSpinClickListener implements View.OnClickListener {

    final QuizStartClickListener owner;

    final AlertDialog dialog;

    EarnSpinClickListener(QuizStartClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.activity.rewardedAd.showRewardAd("","","Quiz","1");

    }
}
