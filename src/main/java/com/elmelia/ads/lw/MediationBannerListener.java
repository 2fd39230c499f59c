/*
 * Implemented by the requesting ad; a mediator passes itself and its view, so one listener can
 * tell apart the mediators reporting to it.
 */
package com.elmelia.ads.lw;

import android.view.View;

/**
 * Banner and native events from a mediator to the ad that requested it.
 */
interface MediationBannerListener {

    void onBannerAdLoaded(Mediator mediator, View ad);

    void onBannerAdFailed(Mediator mediator, View ad, LVDOConstants.LVDOErrorCode errorCode);

    void onBannerAdClicked(Mediator mediator, View ad);

    void onBannerAdClosed(Mediator mediator, View ad);
}
