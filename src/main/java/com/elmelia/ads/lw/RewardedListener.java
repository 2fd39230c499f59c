/*
 * Bridges Google Mobile Ads rewarded video callbacks for an app's request to GoogleMediator's
 * rewarded listener. It shares state with the mediator: the shared sRewardedVideoAd, the related
 * partner queue, and the isRewarded flag, which onRewarded sets and onRewardedVideoAdClosed reads
 * and resets.
 */
package com.elmelia.ads.lw;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * GoogleMediator's rewarded video events; a failed load tries the mediator's next related partner.
 * A rewarded view is reported completed when the ad closes, before dismissed.
 */
class RewardedListener implements RewardedVideoAdListener {

    private final GoogleMediator mediator;

    RewardedListener(GoogleMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (mediator.mMediationRewardVideoListener != null) mediator.mMediationRewardVideoListener.onRewardedVideoLoaded(mediator, GoogleMediator.sRewardedVideoAd);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int code) {
        // Each failure uses up one related partner: with two left, two failures try both in turn,
        // and the third failure reaches the app with the mapped error.
        if (mediator.getRelatedPartners().size() > 0) {
            // Elapsed time is cast to int; with startTime 1000 and a current time of 1450 it
            // reports 450 ms.
            mediator.sendNoFillTracker(mediator.mContext, mediator, mediator.mPartner, (int) (System.currentTimeMillis() - mediator.startTime));
            mediator.mPartner = mediator.getRelatedPartners().removeFirst();
            mediator.loadRewardedInstances();
        } else if (mediator.mMediationRewardVideoListener != null) {
            // InterstitialListener.errorCode maps the library's numeric code to an LVDOErrorCode,
            // here for rewarded video as well.
            mediator.mMediationRewardVideoListener.onRewardedVideoFailed(mediator, null, InterstitialListener.errorCode(code));
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (mediator.mMediationRewardVideoListener != null) mediator.mMediationRewardVideoListener.onRewardedVideoShown(mediator, GoogleMediator.sRewardedVideoAd);
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only records the reward; the app hears about it when the ad closes.
        mediator.rewardItem = rewardItem;
        mediator.isRewarded = true;
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (mediator.mMediationRewardVideoListener != null) {
            if (mediator.isRewarded) mediator.mMediationRewardVideoListener.onRewardedVideoCompleted(mediator, null);
            mediator.mMediationRewardVideoListener.onRewardedVideoDismissed(mediator, null);
        }
        // Reset whether or not a listener is set, so a reward never carries over to the next show.
        mediator.isRewarded = false;
    }
}
