/*
 * Click handler that plays the click sound and swaps the home activity's grid menu fragment into
 * the main frame.
 */
package com.lanrilin.spinwheel.playquiz;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

class HomeFragmentClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeFragmentClickListener(HomeActivity activity) {
            this.activity = activity;
        }

    @Override
            public void onClick(View v) {
                activity.playClickSound();
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, activity.gridMenuFragment);
                // Adding to the back stack lets the back button remove the menu and bring back the
                // frame's previous content instead of leaving the activity.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }

}
