/*
 * Receives the ad library's initialisation result for the home screen; neither the success nor the
 * failure callback acts on it.
 */
package com.lanrilin.spinwheel.playquiz;

import com.elmelia.ads.lw.InitCallback;

class HomeAdInitCallback implements InitCallback {
    final HomeActivity activity;

    HomeAdInitCallback(HomeActivity activity) {
            this.activity = activity;
        }

    @Override
    public void onSuccess() {

            }

    @Override
    public void onFailure(String s) {

            }
}
