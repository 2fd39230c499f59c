package com.elmelia.ads.lw;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * GoogleMediator's rewarded video events; a failed load tries the mediator's next related partner.
 * A rewarded view is reported completed when the ad closes, before dismissed.
 */
class RewardedListener implements RewardedVideoAdListener {

    private final GoogleMediator m;

    RewardedListener(GoogleMediator mediator) {
        m = mediator;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (m.mMediationRewardVideoListener != null) m.mMediationRewardVideoListener.onRewardedVideoLoaded(m, GoogleMediator.sRewardedVideoAd);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int code) {
        if (m.getRelatedPartners().size() > 0) {
            m.sendNoFillTracker(m.mContext, m, m.mPartner, (int) (System.currentTimeMillis() - m.startTime));
            m.mPartner = m.getRelatedPartners().removeFirst();
            m.loadRewardedInstances();
        } else if (m.mMediationRewardVideoListener != null) {
            m.mMediationRewardVideoListener.onRewardedVideoFailed(m, null, InterstitialListener.errorCode(code));
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (m.mMediationRewardVideoListener != null) m.mMediationRewardVideoListener.onRewardedVideoShown(m, GoogleMediator.sRewardedVideoAd);
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        m.rewardItem = rewardItem;
        m.isRewarded = true;
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (m.mMediationRewardVideoListener != null) {
            if (m.isRewarded) m.mMediationRewardVideoListener.onRewardedVideoCompleted(m, null);
            m.mMediationRewardVideoListener.onRewardedVideoDismissed(m, null);
        }
        m.isRewarded = false;
    }
}
