/*
 * Callbacks the app implements; each receives the LVDOInterstitialAd itself, and a failure carries
 * an LVDOErrorCode whether the load or the show failed.
 */
package com.elmelia.ads.lw;

/**
 * The app's interstitial callbacks, all called on the main thread.
 */
public interface LVDOInterstitialListener {

    void onInterstitialLoaded(LVDOInterstitialAd ad);

    void onInterstitialFailed(LVDOInterstitialAd ad, LVDOConstants.LVDOErrorCode errorCode);

    void onInterstitialShown(LVDOInterstitialAd ad);

    void onInterstitialClicked(LVDOInterstitialAd ad);

    void onInterstitialDismissed(LVDOInterstitialAd ad);
}
