package com.elmelia.ads.lw;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

/**
 * AmazonMediator's 300x250 view events; expanded and collapsed count as clicked and closed.
 */
class AmazonNativeAdListener implements AdListener {

    private final AmazonMediator m;
    private final AdLayout adLayout;

    AmazonNativeAdListener(AmazonMediator mediator, AdLayout adLayout) {
        m = mediator;
        this.adLayout = adLayout;
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        m.saveView(adLayout);
        if (m.mBannerListener != null) m.mBannerListener.onBannerAdLoaded(m, adLayout);
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        if (m.mBannerListener != null) m.mBannerListener.onBannerAdFailed(m, adLayout, AmazonInterstitialLoadListener.errorCode(error));
    }

    @Override
    public void onAdExpanded(Ad ad) {
        if (m.mBannerListener != null) m.mBannerListener.onBannerAdClicked(m, adLayout);
    }

    @Override
    public void onAdCollapsed(Ad ad) {
        if (m.mBannerListener != null) m.mBannerListener.onBannerAdClosed(m, adLayout);
    }

    @Override
    public void onAdDismissed(Ad ad) {
    }
}
