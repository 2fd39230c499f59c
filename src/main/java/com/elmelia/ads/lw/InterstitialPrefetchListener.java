/*
 * Drives the background prefetch of Google's static interstitial across a list of partners. A fill
 * is only logged and stays in GoogleMediator's static fields. A failure clears those fields and
 * asks the mediator to prefetch again with the same partner list.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import java.util.LinkedList;

/**
 * The background prefetch of Google's shared interstitial: a loaded ad stays cached for the next
 * request; a failed one is dropped and the next partner is tried.
 */
class InterstitialPrefetchListener extends AdListener {

    private static final String TAG = "GoogleMediator";
    private final GoogleMediator mediator;
    private final Context context;
    private final LinkedList<Partner> partners;

    InterstitialPrefetchListener(GoogleMediator mediator, Context context, LinkedList<Partner> partners) {
        this.mediator = mediator;
        this.context = context;
        this.partners = partners;
    }

    @Override
    public void onAdLoaded() {
        ElmeliaLogger.d(TAG, "interstitial prefetched: " + GoogleMediator.sInterstitialAdUnitId);
    }

    @Override
    public void onAdFailedToLoad(int code) {
        ElmeliaLogger.d(TAG, "interstitial prefetch failed: " + code);
        // An ad unit id can be set only once on an InterstitialAd, so the next partner needs a new one.
        GoogleMediator.sInterstitialAd = null;
        GoogleMediator.sInterstitialAdUnitId = null;
        // The list is handed back rather than copied here, so any change the mediator makes to it
        // carries into the next retry.
        mediator.nativelyPrefetchInterstitial(context, partners);
    }
}
