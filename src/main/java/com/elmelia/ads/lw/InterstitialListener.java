/*
 * Forwards Google interstitial callbacks to the interstitial listener on GoogleMediator, reporting
 * the shared static sInterstitialAd as the ad. A failed load walks the mediator's related
 * partners: it sends a no-fill tracker with the time elapsed since startTime, makes the next
 * related partner current and loads again. Only when no related partners remain is the failure
 * reported, with the mapped code.
 */
package com.elmelia.ads.lw;

import com.google.android.gms.ads.AdListener;

/**
 * GoogleMediator's interstitial events; a failed load tries the mediator's next related partner.
 */
class InterstitialListener extends AdListener {

    private final GoogleMediator mediator;

    InterstitialListener(GoogleMediator mediator) {
        this.mediator = mediator;
    }

    /** Google's load error codes: 1 invalid request, 2 network error, 3 no fill, others internal. */
    static LVDOConstants.LVDOErrorCode errorCode(int googleCode) {
        switch (googleCode) {
            case 1: return LVDOConstants.LVDOErrorCode.INVALID_REQUEST;
            case 2: return LVDOConstants.LVDOErrorCode.NETWORK_ERROR;
            case 3: return LVDOConstants.LVDOErrorCode.NO_FILL;
            default: return LVDOConstants.LVDOErrorCode.INTERNAL_ERROR;
        }
    }

    @Override
    public void onAdLoaded() {
        if (mediator.mInterstitialListener != null) mediator.mInterstitialListener.onInterstitialLoaded(mediator, GoogleMediator.sInterstitialAd);
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if (mediator.getRelatedPartners().size() > 0) {
            // Example: a failure 1500 ms after startTime sends 1500 together with the partner that
            // just failed, before mPartner moves on.
            mediator.sendNoFillTracker(mediator.mContext, mediator, mediator.mPartner, (int) (System.currentTimeMillis() - mediator.startTime));
            mediator.mPartner = mediator.getRelatedPartners().removeFirst();
            mediator.loadInterstitialInstances();
        } else if (mediator.mInterstitialListener != null) {
            mediator.mInterstitialListener.onInterstitialFailed(mediator, null, errorCode(code));
        }
    }

    @Override
    public void onAdOpened() {
        if (mediator.mInterstitialListener != null) mediator.mInterstitialListener.onInterstitialShown(mediator, GoogleMediator.sInterstitialAd);
    }

    @Override
    public void onAdClicked() {
        clicked();
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app also counts as a click; clicked() reports only the first of either until
        // the ad closes.
        clicked();
    }

    private void clicked() {
        if (!mediator.isInterstitialClicked && mediator.mInterstitialListener != null) {
            mediator.isInterstitialClicked = true;
            mediator.mInterstitialListener.onInterstitialClicked(mediator, GoogleMediator.sInterstitialAd);
        }
    }

    @Override
    public void onAdClosed() {
        mediator.isInterstitialClicked = false;
        // Dismissed carries a null ad, unlike the loaded, shown and clicked events.
        if (mediator.mInterstitialListener != null) mediator.mInterstitialListener.onInterstitialDismissed(mediator, null);
    }
}
