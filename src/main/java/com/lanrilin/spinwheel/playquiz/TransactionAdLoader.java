/*
 * Runnable that, whenever it runs, loads the transaction screen's interstitial ad using the ad
 * request that screen keeps.
 */
package com.lanrilin.spinwheel.playquiz;

class TransactionAdLoader implements Runnable {
    final TransactionActivity transactionActivity;

    TransactionAdLoader(TransactionActivity transactionActivity) {
        this.transactionActivity = transactionActivity;
    }

    @Override
    public void run() {
        this.transactionActivity.interstitialAd.loadAd(this.transactionActivity.adRequest);
    }
}
