/*
 * Click handler that plays the click sound and shows a progress dialog. After the screen-change
 * delay it runs a runnable that opens the scoreboard and closes the home screen.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import dmax.dialog.SpotsDialog;

class HomeScoreBoardClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeScoreBoardClickListener(HomeActivity activity) {

                this.activity = activity;
            }

    @Override
            public void onClick(View v) {

                activity.playClickSound();
                final AlertDialog dialog = new SpotsDialog(activity, R.style.Custom);
                dialog.show();
                // The Handler is created on the UI thread during the click, so the delayed
                // runnable runs there too.
                new Handler().postDelayed(new ScoreBoardNavigateRunnable(this, dialog), Constant.CHANGE_SCREEN_TIME_OUT);

            }

}
