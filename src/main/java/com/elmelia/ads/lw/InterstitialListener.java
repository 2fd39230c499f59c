package com.elmelia.ads.lw;

import com.google.android.gms.ads.AdListener;

/**
 * GoogleMediator's interstitial events; a failed load tries the mediator's next related partner.
 */
class InterstitialListener extends AdListener {

    private final GoogleMediator m;

    InterstitialListener(GoogleMediator mediator) {
        m = mediator;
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
        if (m.mInterstitialListener != null) m.mInterstitialListener.onInterstitialLoaded(m, GoogleMediator.sInterstitialAd);
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if (m.getRelatedPartners().size() > 0) {
            m.sendNoFillTracker(m.mContext, m, m.mPartner, (int) (System.currentTimeMillis() - m.startTime));
            m.mPartner = m.getRelatedPartners().removeFirst();
            m.loadInterstitialInstances();
        } else if (m.mInterstitialListener != null) {
            m.mInterstitialListener.onInterstitialFailed(m, null, errorCode(code));
        }
    }

    @Override
    public void onAdOpened() {
        if (m.mInterstitialListener != null) m.mInterstitialListener.onInterstitialShown(m, GoogleMediator.sInterstitialAd);
    }

    @Override
    public void onAdClicked() {
        clicked();
    }

    @Override
    public void onAdLeftApplication() {
        clicked();
    }

    private void clicked() {
        if (!m.isInterstitialClicked && m.mInterstitialListener != null) {
            m.isInterstitialClicked = true;
            m.mInterstitialListener.onInterstitialClicked(m, GoogleMediator.sInterstitialAd);
        }
    }

    @Override
    public void onAdClosed() {
        m.isInterstitialClicked = false;
        if (m.mInterstitialListener != null) m.mInterstitialListener.onInterstitialDismissed(m, null);
    }
}
