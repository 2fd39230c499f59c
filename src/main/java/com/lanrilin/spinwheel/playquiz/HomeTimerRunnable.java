/*
 * Self-rescheduling timer on the home screen. Each run loads an interstitial only when
 * Constant.ADDDATA equals "Yes", then reposts itself.
 */
package com.lanrilin.spinwheel.playquiz;

class HomeTimerRunnable implements Runnable {
    final HomeActivity activity;

    HomeTimerRunnable(HomeActivity activity) {
            this.activity = activity;
        }

    @Override
        public void run() {
            if (Constant.ADDDATA.equals("Yes")) {
                activity.loadInterstitial();
            }
            // Reposting this same runnable every 20000 ms (20 seconds) keeps the loop going for as
            // long as the handler holds it.
            activity.handler.postDelayed(this, 20000);
        }

}
