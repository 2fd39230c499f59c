/*
 * Listens to a background Amazon interstitial prefetch whose outcome only goes to the log. No
 * mediation listener is told, so a fill or failure here never reaches the app.
 */
package com.elmelia.ads.lw;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

/**
 * Amazon's interstitial prefetch; the result is only logged, the ad stays cached in AmazonMediator.
 */
class AmazonInterstitialPrefetchListener implements AdListener {

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        ElmeliaLogger.d(AmazonMediator.TAG, "interstitial prefetch filled");
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        // The error code is only logged; nothing retries from here.
        ElmeliaLogger.d(AmazonMediator.TAG, "interstitial prefetch not filled: " + error.getCode());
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
