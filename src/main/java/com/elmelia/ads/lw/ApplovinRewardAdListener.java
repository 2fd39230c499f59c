package com.elmelia.ads.lw;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;

/**
 * Forwards AppLovin rewarded video events to the mediator's rewarded listener. Click, decline,
 * quota, rejection, validation failure and playback start are only logged.
 */
class ApplovinRewardAdListener extends BaseAdListener implements AppLovinAdClickListener,
        AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {

    private static final String TAG = "AppLovinRewardAd";
    private final AppLovinMediator mApplovinMediator;

    ApplovinRewardAdListener(final AppLovinMediator mediator, final Partner partner,
                             final MediationRewardVideoListener adListener) {
        super(mediator, partner, adListener);
        this.mApplovinMediator = mediator;
    }

    /**
     * Called when the user has clicked on the ad.
     *
     * @param ad The advertisement object the notification is associated with
     */
    @Override
    public void adClicked(final AppLovinAd ad) {
        ElmeliaLogger.d(TAG, "Rewarded video ad clicked." + ad.getType().getLabel());
    }

    /**
     * Called when the ad has been displayed.
     *
     * @param ad The advertisement object the notification is associated with
     */
    @Override
    public void adDisplayed(final AppLovinAd ad) {
        ElmeliaLogger.d(TAG, "Rewarded video ad displayed.");
        onRewardedVideoShown(mMediator, ad);
    }

    /**
     * Called when the ad has been hidden from the screen.
     *
     * @param ad The advertisement object the notification is associated with
     */
    @Override
    public void adHidden(final AppLovinAd ad) {
        ElmeliaLogger.d(TAG, "Rewarded video ad hidden.");
        onRewardedVideoDismissed(mMediator, ad);
    }

    /**
     * Called when a new ad has been loaded; stores it with the mediator.
     *
     * @param ad The AppLovinAd that has been loaded
     */
    @Override
    public void adReceived(final AppLovinAd ad) {
        ElmeliaLogger.d(TAG, "Rewarded video loaded.");
        // The ad is stored on the mediator before the load is reported, so it is in place when the
        // loaded callback runs.
        mApplovinMediator.setRewardedAd(ad);
        onRewardedVideoLoaded(this.mApplovinMediator, ad);
    }

    /**
     * Called when the ad could not be retrieved. Tries the next related partner if there is one,
     * otherwise reports the failure.
     *
     * @param errorCode An integer value denoting Applovin error code
     */
    @Override
    public void failedToReceiveAd(final int errorCode) {

        ElmeliaLogger.d(TAG, "Rewarded video failed." + errorCode);
        LVDOConstants.LVDOErrorCode reason;

        // Uses the same code mapping as sendErrorCodes in the native listener: 204, -900 and -103
        // map to named errors, and everything else maps to INTERNAL_ERROR.
        switch (errorCode) {
            case 204:
                reason = LVDOConstants.LVDOErrorCode.NO_FILL;
                break;
            case -900:
                reason = LVDOConstants.LVDOErrorCode.INVALID_REQUEST;
                break;
            case -103:
                reason = LVDOConstants.LVDOErrorCode.NETWORK_ERROR;
                break;
            default:
                reason = LVDOConstants.LVDOErrorCode.INTERNAL_ERROR;
                break;
        }

        // Waterfall while related partners remain. The current partner gets a no-fill tracker with
        // the milliseconds since startTime, and the next partner is taken from the front of the
        // list. Loading then restarts. The mapped reason reaches the listener only when the list
        // is empty.
        if (this.mApplovinMediator.getRelatedPartners().size() > 0) {
            ElmeliaLogger.i(TAG, "failedToReceiveAd() sent no-fill for " + mApplovinMediator.mPartner.getAdUnitId()
                    + " ad network id: " + mApplovinMediator.mPartner.getAdNetworkId());
            mApplovinMediator.sendNoFillTracker(mApplovinMediator.mContext, mApplovinMediator, mApplovinMediator.mPartner,
                    (int) (System.currentTimeMillis() - mApplovinMediator.startTime));
            // removeFirst consumes the partner, so the list shrinks with every retry.
            mApplovinMediator.mPartner = mApplovinMediator.getRelatedPartners().removeFirst();
            ElmeliaLogger.i(TAG, "onRewardedVideoAdFailedToLoad() make another attempt for " + mPartner.getAdUnitId()
                    + " ad network id: " + mApplovinMediator.mPartner.getAdNetworkId());
            mApplovinMediator.loadRewardedInstances();
        } else {
            onRewardedVideoFailed(mApplovinMediator, null, reason);
        }

    }

    /**
     * Called when the user has dismissed the ad and chose not to watch it.
     *
     * @param ad The advertisement object the notification is associated with
     */
    @Override
    public void userDeclinedToViewAd(final AppLovinAd ad) {
        ElmeliaLogger.d(TAG, "Rewarded video user declined to view ad.");
    }

    /**
     * Called when the user is over the reward quota.
     *
     * @param ad The advertisement object the notification is associated with
     */
    @Override
    public void userOverQuota(final AppLovinAd ad, final Map map) {
        ElmeliaLogger.d(TAG, "Rewarded video user over quota.");
    }

    /**
     * Called when the reward has been rejected.
     *
     * @param ad The AppLovinAd advertisement object the notification is associated with
     */
    @Override
    public void userRewardRejected(final AppLovinAd ad, final Map map) {
        ElmeliaLogger.d(TAG, "Rewarded video user reward rejected.");
    }

    /**
     * Called when the reward has been verified; logs its currency and amount.
     *
     * @param ad          The advertisement object the notification is associated with
     * @param responseMap The reward data, holding "currency" and "amount"
     */
    @Override
    public void userRewardVerified(final AppLovinAd ad, final Map responseMap) {

        // Both values are cast to String, so a non-String value throws ClassCastException. A
        // missing key logs as "null".
        final String currency = (String) responseMap.get("currency");
        final String amount = (String) responseMap.get("amount");

        ElmeliaLogger.d(TAG, "Reward for Applovin Ad Amount is..." + amount + "...name of reward..." + currency);
    }

    /**
     * Called when validating the user's reward failed.
     *
     * @param ad        The advertisement object the notification is associated with
     * @param errorCode Where the integer code contains information about this problem.
     */
    @Override
    public void validationRequestFailed(final AppLovinAd ad, final int errorCode) {
        ElmeliaLogger.d(TAG, "Rewarded video user validation request failed with error code..." + errorCode);
    }

    /**
     * Called when ad video playback begins.
     *
     * @param ad The advertisement object the notification is associated with
     */
    @Override
    public void videoPlaybackBegan(final AppLovinAd ad) {
        ElmeliaLogger.d(TAG, "Rewarded video playback Began.");
    }

    /**
     * Called when ad video playback ends.
     *
     * @param ad                      The advertisement object the notification is associated with
     * @param percentViewed           A percentage how far user got with the video
     * @param fullyWatched            Whether or not user watched it all the way through
     */
    @Override
    public void videoPlaybackEnded(final AppLovinAd ad, final double percentViewed, final boolean fullyWatched) {

        ElmeliaLogger.d(TAG, "Rewarded video playback ended and full played " + fullyWatched);

        // Completion is reported only for a fully watched video; percentViewed plays no part.
        if (fullyWatched) {
            onRewardedVideoCompleted(mMediator, ad);
        }
    }

}
