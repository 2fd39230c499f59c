/*
 * Forwards a Google banner's callbacks to the banner listener on GoogleMediator, always reporting
 * mediator.bannerAdView as the view. Load errors use InterstitialListener's code table.
 */
package com.elmelia.ads.lw;

import com.google.android.gms.ads.AdListener;

/**
 * GoogleMediator's banner events.
 */
class BannerListener extends AdListener {

    private final GoogleMediator mediator;

    BannerListener(GoogleMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onAdLoaded() {
        if (mediator.mBannerListener != null) mediator.mBannerListener.onBannerAdLoaded(mediator, mediator.bannerAdView);
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if (mediator.mBannerListener != null) mediator.mBannerListener.onBannerAdFailed(mediator, mediator.bannerAdView, InterstitialListener.errorCode(code));
    }

    @Override
    public void onAdClicked() {
        // isBannerClicked lets only the first click reach the app until onAdClosed clears it,
        // after which the next click counts again.
        if (!mediator.isBannerClicked && mediator.mBannerListener != null) {
            mediator.isBannerClicked = true;
            mediator.mBannerListener.onBannerAdClicked(mediator, mediator.bannerAdView);
        }
    }

    @Override
    public void onAdClosed() {
        mediator.isBannerClicked = false;
        if (mediator.mBannerListener != null) mediator.mBannerListener.onBannerAdClosed(mediator, mediator.bannerAdView);
    }
}
