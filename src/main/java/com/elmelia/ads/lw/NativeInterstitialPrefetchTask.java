/*
 * Wraps GoogleMediator.nativelyPrefetchInterstitial in a Runnable so it can be posted or
 * scheduled; the partner list is held rather than copied, so it can change before run.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import java.util.LinkedList;

class NativeInterstitialPrefetchTask implements Runnable {

    private final GoogleMediator mediator;
    private final Context context;
    private final LinkedList<Partner> partners;

    NativeInterstitialPrefetchTask(GoogleMediator mediator, Context context, LinkedList<Partner> partners) {
        this.mediator = mediator;
        this.context = context;
        this.partners = partners;
    }

    @Override
    public void run() {
        mediator.nativelyPrefetchInterstitial(context, partners);
    }
}
