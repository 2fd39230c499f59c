/*
 * Forwards an Amazon rewarded ad's load, failure and dismiss callbacks to the rewarded listener on
 * AmazonMediator, checking that field for null at each callback.
 */
package com.elmelia.ads.lw;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

/**
 * AmazonMediator's rewarded video load and dismiss events. Amazon has no reward callback, so a
 * dismissed ad counts as completed; AmazonMediator reports "shown" itself.
 */
class AmazonRewardedLoadListener implements AdListener {

    private final AmazonMediator mediator;

    AmazonRewardedLoadListener(AmazonMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        if (mediator.mMediationRewardVideoListener != null) mediator.mMediationRewardVideoListener.onRewardedVideoLoaded(mediator, ad);
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        if (mediator.mMediationRewardVideoListener != null) {
            // Errors go through AmazonInterstitialLoadListener's mapping, so a timeout also
            // reports NETWORK_ERROR.
            mediator.mMediationRewardVideoListener.onRewardedVideoFailed(mediator, ad, AmazonInterstitialLoadListener.errorCode(error));
        }
    }

    @Override
    public void onAdExpanded(Ad ad) {
    }

    @Override
    public void onAdCollapsed(Ad ad) {
    }

    @Override
    public void onAdDismissed(Ad ad) {
        // Completed is sent before dismissed, so the listener sees completion while the ad still
        // counts as open. Both events go out on every dismiss, however long the video played.
        if (mediator.mMediationRewardVideoListener != null) {
            mediator.mMediationRewardVideoListener.onRewardedVideoCompleted(mediator, ad);
            mediator.mMediationRewardVideoListener.onRewardedVideoDismissed(mediator, ad);
        }
    }
}
