/*
 * Listens to the background prefetch of GoogleMediator's shared rewarded video, which has no app
 * listener waiting. A successful load is only logged, a failure starts another prefetch, and every
 * other event is ignored.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.LinkedList;

/**
 * The background prefetch of Google's shared rewarded video: a failed load tries the next partner.
 */
class RewardedPrefetchListener implements RewardedVideoAdListener {

    private static final String TAG = "GoogleMediator";
    private final GoogleMediator mediator;
    private final Context context;
    private final LinkedList<Partner> partners;

    RewardedPrefetchListener(GoogleMediator mediator, Context context, LinkedList<Partner> partners) {
        this.mediator = mediator;
        this.context = context;
        this.partners = partners;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Logs the shared unit id; nothing is forwarded, because no ad is waiting for this load.
        ElmeliaLogger.d(TAG, "rewarded video prefetched: " + GoogleMediator.sRewardedAdUnitId);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int code) {
        // The failure code is only logged; it is not mapped or reported.
        ElmeliaLogger.d(TAG, "rewarded video prefetch failed: " + code);
        // Retries through nativelyPrefetchRewarded with the same partner list held since
        // construction; the next load reports back to a listener of this kind again.
        mediator.nativelyPrefetchRewarded(context, partners);
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
