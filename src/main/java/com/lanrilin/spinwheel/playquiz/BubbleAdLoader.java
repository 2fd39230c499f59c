/*
 * Runnable that, when run, starts loading the bubble screen's interstitial ad with the ad request
 * that screen keeps.
 */
package com.lanrilin.spinwheel.playquiz;

class BubbleAdLoader implements Runnable {
    final BubbleActivity bubbleActivity;

    BubbleAdLoader(BubbleActivity bubbleActivity) {
        this.bubbleActivity = bubbleActivity;
    }

    @Override
    public void run() {
        this.bubbleActivity.interstitialAd.loadAd(this.bubbleActivity.adRequest);
    }
}
