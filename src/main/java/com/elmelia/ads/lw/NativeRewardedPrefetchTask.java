/*
 * Defers GoogleMediator.nativelyPrefetchRewarded into a Runnable; RewardedPrefetchListener calls
 * the same method again after a failed load, with the same shared partner list.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import java.util.LinkedList;

class NativeRewardedPrefetchTask implements Runnable {

    private final GoogleMediator mediator;
    private final Context context;
    private final LinkedList<Partner> partners;

    NativeRewardedPrefetchTask(GoogleMediator mediator, Context context, LinkedList<Partner> partners) {
        this.mediator = mediator;
        this.context = context;
        this.partners = partners;
    }

    @Override
    public void run() {
        mediator.nativelyPrefetchRewarded(context, partners);
    }
}
