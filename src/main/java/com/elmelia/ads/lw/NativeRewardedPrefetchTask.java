package com.elmelia.ads.lw;

import android.content.Context;

import java.util.LinkedList;

class NativeRewardedPrefetchTask implements Runnable {

    private final GoogleMediator m;
    private final Context context;
    private final LinkedList<Partner> partners;

    NativeRewardedPrefetchTask(GoogleMediator mediator, Context context, LinkedList<Partner> partners) {
        m = mediator;
        this.context = context;
        this.partners = partners;
    }

    @Override
    public void run() {
        m.nativelyPrefetchRewarded(context, partners);
    }
}
