package com.elmelia.ads.lw;

import com.google.android.gms.ads.AdListener;

/**
 * GoogleMediator's banner events.
 */
class BannerListener extends AdListener {

    private final GoogleMediator m;

    BannerListener(GoogleMediator mediator) {
        m = mediator;
    }

    @Override
    public void onAdLoaded() {
        if (m.mBannerListener != null) m.mBannerListener.onBannerAdLoaded(m, m.bannerAdView);
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if (m.mBannerListener != null) m.mBannerListener.onBannerAdFailed(m, m.bannerAdView, InterstitialListener.errorCode(code));
    }

    @Override
    public void onAdClicked() {
        if (!m.isBannerClicked && m.mBannerListener != null) {
            m.isBannerClicked = true;
            m.mBannerListener.onBannerAdClicked(m, m.bannerAdView);
        }
    }

    @Override
    public void onAdClosed() {
        m.isBannerClicked = false;
        if (m.mBannerListener != null) m.mBannerListener.onBannerAdClosed(m, m.bannerAdView);
    }
}
