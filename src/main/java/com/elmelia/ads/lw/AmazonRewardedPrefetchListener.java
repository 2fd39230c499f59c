/*
 * Chains Amazon's two background prefetches. When the rewarded prefetch ends, filled or failed, it
 * starts the interstitial prefetch on AmazonMediator with the key, context and floor captured at
 * construction. The rewarded result itself is only logged, and because of this order the
 * interstitial prefetch never starts before the rewarded one has ended.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

/**
 * Amazon's rewarded prefetch; when it ends, filled or not, the interstitial prefetch follows.
 */
class AmazonRewardedPrefetchListener implements AdListener {

    private final AmazonMediator mediator;
    private final String sdkKeyInterstitial;
    private final Context context;
    private final float floorInterstitial;

    AmazonRewardedPrefetchListener(AmazonMediator mediator, String sdkKeyInterstitial, Context context, float floorInterstitial) {
        this.mediator = mediator;
        this.sdkKeyInterstitial = sdkKeyInterstitial;
        this.context = context;
        this.floorInterstitial = floorInterstitial;
    }

    /**
     * A null interstitial key ends the chain after the rewarded prefetch.
     */
    private void prefetchInterstitial() {
        if (sdkKeyInterstitial != null) mediator.nativePrefetchInterstitial(context, sdkKeyInterstitial, floorInterstitial);
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        ElmeliaLogger.d(AmazonMediator.TAG, "rewarded prefetch filled");
        prefetchInterstitial();
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        // A failed rewarded prefetch still starts the interstitial one.
        ElmeliaLogger.d(AmazonMediator.TAG, "rewarded prefetch not filled: " + error.getCode());
        prefetchInterstitial();
    }

    @Override
    public void onAdExpanded(Ad ad) {
    }

    @Override
    public void onAdCollapsed(Ad ad) {
    }

    @Override
    public void onAdDismissed(Ad ad) {
    }
}
