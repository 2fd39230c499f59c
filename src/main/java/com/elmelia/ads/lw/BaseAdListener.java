/*
 * Keeps one of three mediation listeners, chosen by which constructor ran, and offers one
 * forwarding method per event. The other two listeners stay null, so calls for another ad type are
 * dropped without error. Subclasses such as the AdColony listener call these helpers instead of
 * the listeners, which keeps the null check in one place. Native events go to the banner listener.
 */
package com.elmelia.ads.lw;

import android.view.View;

/**
 * Base of the network listeners: forwards their events to the mediation listener it was given.
 */
abstract class BaseAdListener {

    /**
     * Shared with subclasses, which pass it as the mediator argument of the rewarded and
     * interstitial helpers.
     */
    final Mediator mMediator;
    final Partner mPartner;
    /**
     * Assigned only in the constructor that takes its type, so none of these fields changes after
     * construction.
     */
    private MediationBannerListener bannerListener;
    private MediationRewardVideoListener rewardVideoListener;
    private MediationInterstitialListener interstitialListener;

    BaseAdListener(Mediator mediator, Partner partner, MediationBannerListener listener) {
        mMediator = mediator;
        mPartner = partner;
        bannerListener = listener;
    }

    BaseAdListener(Mediator mediator, Partner partner, MediationRewardVideoListener listener) {
        mMediator = mediator;
        mPartner = partner;
        rewardVideoListener = listener;
    }

    BaseAdListener(Mediator mediator, Partner partner, MediationInterstitialListener listener) {
        mMediator = mediator;
        mPartner = partner;
        interstitialListener = listener;
    }

    /**
     * The native helpers take only a view and always report mMediator, unlike the full-screen
     * helpers, which take the mediator as an argument.
     */
    void onNativeLoaded(View view) {
        if (bannerListener != null) bannerListener.onBannerAdLoaded(mMediator, view);
    }

    void onNativeAdClicked(View view) {
        if (bannerListener != null) bannerListener.onBannerAdClicked(mMediator, view);
    }

    void onNativeAdClosed(View view) {
        if (bannerListener != null) bannerListener.onBannerAdClosed(mMediator, view);
    }

    void onNativeAdFailed(View view, LVDOConstants.LVDOErrorCode errorCode) {
        if (bannerListener != null) bannerListener.onBannerAdFailed(mMediator, view, errorCode);
    }

    /**
     * The mediator and ad are forwarded as given; the AdColony listener, for instance, passes a
     * null ad for completion.
     */
    void onRewardedVideoLoaded(Mediator mediator, Object ad) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoLoaded(mediator, ad);
    }

    void onRewardedVideoFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoFailed(mediator, ad, errorCode);
    }

    void onRewardedVideoShown(Mediator mediator, Object ad) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoShown(mediator, ad);
    }

    void onRewardedVideoCompleted(Mediator mediator, Object ad) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoCompleted(mediator, ad);
    }

    void onRewardedVideoDismissed(Mediator mediator, Object ad) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoDismissed(mediator, ad);
    }

    void onInterstitialLoaded(Mediator mediator, Object ad) {
        if (interstitialListener != null) interstitialListener.onInterstitialLoaded(mediator, ad);
    }

    void onInterstitialFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode) {
        if (interstitialListener != null) interstitialListener.onInterstitialFailed(mediator, ad, errorCode);
    }

    void onInterstitialShown(Mediator mediator, Object ad) {
        if (interstitialListener != null) interstitialListener.onInterstitialShown(mediator, ad);
    }

    void onInterstitialClicked(Mediator mediator, Object ad) {
        if (interstitialListener != null) interstitialListener.onInterstitialClicked(mediator, ad);
    }

    void onInterstitialDismissed(Mediator mediator, Object ad) {
        if (interstitialListener != null) interstitialListener.onInterstitialDismissed(mediator, ad);
    }
}
