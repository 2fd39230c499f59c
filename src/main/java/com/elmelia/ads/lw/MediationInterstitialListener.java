/*
 * LVDOInterstitialAd sets itself on Mediator.mInterstitialListener before loading; the ad argument
 * is the network's own object, and LVDOInterstitialAd does not forward it.
 */
package com.elmelia.ads.lw;

/**
 * Interstitial events from a mediator to the ad that requested it.
 */
interface MediationInterstitialListener {

    void onInterstitialLoaded(Mediator mediator, Object ad);

    void onInterstitialFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode);

    void onInterstitialShown(Mediator mediator, Object ad);

    void onInterstitialClicked(Mediator mediator, Object ad);

    void onInterstitialDismissed(Mediator mediator, Object ad);
}
