/*
 * Runnable that, when run, loads the wallet screen's interstitial ad with the wallet's ad request.
 */
package com.lanrilin.spinwheel.playquiz;

class WalletAdLoader implements Runnable {
    final WalletActivity activity;

    WalletAdLoader(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.interstitialAd.loadAd(this.activity.adRequest);
    }
}
