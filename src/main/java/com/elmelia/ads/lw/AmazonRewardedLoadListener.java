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

    private final AmazonMediator m;

    AmazonRewardedLoadListener(AmazonMediator mediator) {
        m = mediator;
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        if (m.mMediationRewardVideoListener != null) m.mMediationRewardVideoListener.onRewardedVideoLoaded(m, ad);
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        if (m.mMediationRewardVideoListener != null) {
            m.mMediationRewardVideoListener.onRewardedVideoFailed(m, ad, AmazonInterstitialLoadListener.errorCode(error));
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
        if (m.mMediationRewardVideoListener != null) {
            m.mMediationRewardVideoListener.onRewardedVideoCompleted(m, ad);
            m.mMediationRewardVideoListener.onRewardedVideoDismissed(m, ad);
        }
    }
}
