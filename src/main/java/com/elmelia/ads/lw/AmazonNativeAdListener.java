/*
 * Forwards the events of one Amazon AdLayout to the banner listener on AmazonMediator, always
 * passing the layout given at construction rather than the SDK's ad object. On load the layout is
 * saved on the mediator before it is reported, so the banner listener receives a view the mediator
 * already holds.
 */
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

    private final AmazonMediator mediator;
    private final AdLayout adLayout;

    AmazonNativeAdListener(AmazonMediator mediator, AdLayout adLayout) {
        this.mediator = mediator;
        this.adLayout = adLayout;
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        mediator.saveView(adLayout);
        if (mediator.mBannerListener != null) mediator.mBannerListener.onBannerAdLoaded(mediator, adLayout);
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        // Errors use the same table as the interstitial listener.
        if (mediator.mBannerListener != null) mediator.mBannerListener.onBannerAdFailed(mediator, adLayout, AmazonInterstitialLoadListener.errorCode(error));
    }

    @Override
    public void onAdExpanded(Ad ad) {
        if (mediator.mBannerListener != null) mediator.mBannerListener.onBannerAdClicked(mediator, adLayout);
    }

    @Override
    public void onAdCollapsed(Ad ad) {
        if (mediator.mBannerListener != null) mediator.mBannerListener.onBannerAdClosed(mediator, adLayout);
    }

    /**
     * Dismiss has no banner event; collapse already reports the close.
     */
    @Override
    public void onAdDismissed(Ad ad) {
    }
}
