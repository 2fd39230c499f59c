package com.lanrilin.spinwheel.playquiz;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import dmax.dialog.SpotsDialog;

/**
 * Shows a spinner dialog for Constant.CHANGE_SCREEN_TIME_OUT ms, then opens BubblePopFragment over
 * R.id.container.
 */
class BubbleClickListener implements View.OnClickListener {
    final HomeActivity activity;

    BubbleClickListener(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.playClickSound();
        final AlertDialog alertDialog = new SpotsDialog(activity, R.style.Custom);
        alertDialog.show();
        new Handler().postDelayed(new Runnable() {

            public void run() {
                alertDialog.dismiss();
                // The fragment is added and put on the back stack, so HomeActivity.onBackPressed
                // pops it back to the home screen.
                activity.getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, BubblePopFragment.newInstance(), "FragmentBubble")
                        .addToBackStack(null)
                        .commit();
            }
        }, Constant.CHANGE_SCREEN_TIME_OUT);




    }
}
