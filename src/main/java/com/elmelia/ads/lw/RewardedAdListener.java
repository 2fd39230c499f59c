/*
 * Implemented by the app and held by LVDORewardedAd, whose dispatch maps each internal event to
 * exactly one method here; clicks have no callback and are not reported.
 */
package com.elmelia.ads.lw;

/**
 * The app's rewarded video callbacks, all called on the main thread. The reward is earned on
 * onRewardedVideoCompleted.
 */
public interface RewardedAdListener {

    void onRewardedVideoLoaded(LVDORewardedAd ad);

    void onRewardedVideoFailed(LVDORewardedAd ad, LVDOConstants.LVDOErrorCode errorCode);

    void onRewardedVideoShown(LVDORewardedAd ad);

    void onRewardedVideoShownError(LVDORewardedAd ad, LVDOConstants.LVDOErrorCode errorCode);

    void onRewardedVideoCompleted(LVDORewardedAd ad);

    void onRewardedVideoDismissed(LVDORewardedAd ad);
}
