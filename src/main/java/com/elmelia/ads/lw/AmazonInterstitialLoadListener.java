/*
 * Forwards an Amazon interstitial's load, failure and dismiss callbacks to the interstitial
 * listener on AmazonMediator. That field is read at each callback, so a listener set or cleared
 * after the request is honored. The static errorCode mapping is shared with the native and
 * rewarded Amazon listeners.
 */
package com.elmelia.ads.lw;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

/**
 * AmazonMediator's interstitial load and dismiss events; AmazonMediator reports "shown" itself.
 */
class AmazonInterstitialLoadListener implements AdListener {

    private final AmazonMediator mediator;

    AmazonInterstitialLoadListener(AmazonMediator mediator) {
        this.mediator = mediator;
    }

    /**
     * Maps Amazon error codes onto LVDO codes. Network error and timeout both become
     * NETWORK_ERROR, and any code not listed becomes INTERNAL_ERROR.
     */
    static LVDOConstants.LVDOErrorCode errorCode(AdError error) {
        switch (error.getCode()) {
            case NO_FILL: return LVDOConstants.LVDOErrorCode.NO_FILL;
            case NETWORK_ERROR: case NETWORK_TIMEOUT: return LVDOConstants.LVDOErrorCode.NETWORK_ERROR;
            case REQUEST_ERROR: return LVDOConstants.LVDOErrorCode.INVALID_REQUEST;
            default: return LVDOConstants.LVDOErrorCode.INTERNAL_ERROR;
        }
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        if (mediator.mInterstitialListener != null) mediator.mInterstitialListener.onInterstitialLoaded(mediator, ad);
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        if (mediator.mInterstitialListener != null) mediator.mInterstitialListener.onInterstitialFailed(mediator, ad, errorCode(error));
    }

    /**
     * Expand and collapse have no interstitial event.
     */
    @Override
    public void onAdExpanded(Ad ad) {
    }

    @Override
    public void onAdCollapsed(Ad ad) {
    }

    @Override
    public void onAdDismissed(Ad ad) {
        if (mediator.mInterstitialListener != null) mediator.mInterstitialListener.onInterstitialDismissed(mediator, ad);
    }
}
