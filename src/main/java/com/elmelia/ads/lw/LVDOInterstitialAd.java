/*
 * Adapts FullScreenAd's mediator flow to the app's LVDOInterstitialListener. load registers this
 * ad as the mediator's interstitial listener and then starts the load. Mediator events go to
 * FullScreenAd's loaded, failed or post, and dispatch turns each event code into one listener
 * call.
 */
package com.elmelia.ads.lw;

import android.content.Context;

/**
 * An interstitial ad: loadAd runs the interstitial waterfall, show shows the loaded ad.
 */
public class LVDOInterstitialAd extends FullScreenAd implements MediationInterstitialListener {

    private final LVDOInterstitialListener mListener;

    public LVDOInterstitialAd(Context context, String adUnitId, LVDOInterstitialListener listener) {
        super(context, adUnitId, "interstitial");
        mListener = listener;
    }

    @Override
    void load(Mediator mediator) {
        // The listener has to be set before loadInterstitialAd, because a mediator can report
        // during the call and mediator callbacks drop events when no listener is set.
        mediator.mInterstitialListener = this;
        mediator.loadInterstitialAd();
    }

    @Override
    void show(Mediator mediator) {
        mediator.showInterstitialAd();
    }

    @Override
    void dispatch(int event, LVDOConstants.LVDOErrorCode errorCode) {
        // Event codes without a case here, such as COMPLETED, are ignored, since interstitials
        // carry no reward.
        switch (event) {
            case LOADED: mListener.onInterstitialLoaded(this); break;
            // A failed load and a failed show both reach the app as onInterstitialFailed, because
            // the app listener has no separate show-error callback.
            case FAILED: case SHOWN_ERROR: mListener.onInterstitialFailed(this, errorCode); break;
            case SHOWN: mListener.onInterstitialShown(this); break;
            case CLICKED: mListener.onInterstitialClicked(this); break;
            case DISMISSED: mListener.onInterstitialDismissed(this); break;
        }
    }

    @Override
    public void onInterstitialLoaded(Mediator mediator, Object ad) {
        // Load results go to loaded and failed along with the mediator, while the show events
        // below go to post with only an event code.
        loaded(mediator);
    }

    @Override
    public void onInterstitialFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode) {
        failed(mediator, errorCode);
    }

    @Override
    public void onInterstitialShown(Mediator mediator, Object ad) {
        // The mediator's ad object is not passed on; the app always receives this
        // LVDOInterstitialAd.
        post(SHOWN, null);
    }

    @Override
    public void onInterstitialClicked(Mediator mediator, Object ad) {
        post(CLICKED, null);
    }

    @Override
    public void onInterstitialDismissed(Mediator mediator, Object ad) {
        post(DISMISSED, null);
    }
}
