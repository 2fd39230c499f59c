/*
 * LVDORewardedAd sets itself on Mediator.mMediationRewardVideoListener before loading.
 * RewardedListener calls completed only when a reward was granted, always follows it with
 * dismissed, and passes null as the ad on failure, completion and dismissal.
 */
package com.elmelia.ads.lw;

/**
 * Rewarded video events from a mediator to the ad that requested it.
 */
interface MediationRewardVideoListener {

    void onRewardedVideoLoaded(Mediator mediator, Object ad);

    void onRewardedVideoFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode);

    void onRewardedVideoShown(Mediator mediator, Object ad);

    void onRewardedVideoShownError(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode);

    void onRewardedVideoCompleted(Mediator mediator, Object ad);

    void onRewardedVideoDismissed(Mediator mediator, Object ad);
}
