/*
 * Translates AdColony full-screen callbacks into BaseAdListener's interstitial or rewarded calls,
 * using the isReward flag fixed by whichever constructor ran. The inner FullScreenListener is the
 * object handed to AdColony, and it reads the outer mediator and flag. On a fill it first stores
 * the ad on AdColonyMediator and then reports it loaded, so a show started from the loaded event
 * already finds the instance.
 */
package com.elmelia.ads.lw;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

/**
 * AdColonyMediator's full-screen events, for an interstitial or a rewarded video. AdColony gets
 * interstitialListener for both the ad's events and the reward.
 */
class AdColonyInterstitialAdListener extends BaseAdListener {

    private final AdColonyMediator mAdColonyMediator;
    /**
     * True only through the rewarded constructor; every callback below branches on it.
     */
    private final boolean isReward;
    final FullScreenListener interstitialListener = new FullScreenListener();

    AdColonyInterstitialAdListener(AdColonyMediator mediator, Partner partner, MediationInterstitialListener listener) {
        super(mediator, partner, listener);
        mAdColonyMediator = mediator;
        isReward = false;
    }

    AdColonyInterstitialAdListener(AdColonyMediator mediator, Partner partner, MediationRewardVideoListener listener) {
        super(mediator, partner, listener);
        mAdColonyMediator = mediator;
        isReward = true;
    }

    class FullScreenListener extends AdColonyInterstitialListener implements AdColonyRewardListener {

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            mAdColonyMediator.setInterstitialAdInstance(ad, isReward);
            if (isReward) onRewardedVideoLoaded(mMediator, ad);
            else onInterstitialLoaded(mMediator, ad);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            if (isReward) onRewardedVideoFailed(mMediator, null, LVDOConstants.LVDOErrorCode.NO_FILL);
            else onInterstitialFailed(mMediator, null, LVDOConstants.LVDOErrorCode.NO_FILL);
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            if (isReward) onRewardedVideoShown(mMediator, ad);
            else onInterstitialShown(mMediator, ad);
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            // Clicks are reported for interstitials only, because BaseAdListener has no rewarded
            // click event.
            if (!isReward) onInterstitialClicked(mMediator, ad);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            if (isReward) onRewardedVideoDismissed(mMediator, ad);
            else onInterstitialDismissed(mMediator, ad);
        }

        @Override
        public void onReward(AdColonyReward reward) {
            // An unsuccessful reward reports nothing. The completed event carries a null ad
            // because the reward object is not the ad.
            if (reward.success()) onRewardedVideoCompleted(mMediator, null);
        }
    }
}
