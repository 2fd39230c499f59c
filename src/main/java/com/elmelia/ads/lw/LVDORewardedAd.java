/*
 * Adapts FullScreenAd's flow to rewarded video. load registers this ad as the mediator's rewarded
 * listener before loading, and mediator events are forwarded to loaded, failed or post. dispatch
 * maps each event code to one RewardedAdListener method and keeps show errors apart from load
 * failures.
 */
package com.elmelia.ads.lw;

import android.content.Context;

/**
 * A rewarded video ad: loadAd runs the rewarded video waterfall, show or showRewardAd shows the
 * loaded ad, and onRewardedVideoCompleted tells the app the reward is earned.
 */
public class LVDORewardedAd extends FullScreenAd implements MediationRewardVideoListener {

    private final RewardedAdListener mListener;
    private String html5Options;

    public LVDORewardedAd(Context context, String adUnitId, RewardedAdListener listener) {
        super(context, adUnitId, "rewardvideo");
        mListener = listener;
    }

    public void setHTML5EnableOptions(String options) {
        html5Options = options;
    }

    public boolean isReady() {
        // Ready only when mLoaded holds a mediator and its isAdReadyToShow is true; Mediator's
        // default answers true once a view has been saved.
        return mLoaded != null && mLoaded.isAdReadyToShow();
    }

    /** Shows the loaded ad; the reward given to the user is the app's (e.g. "Spin", "3"). */
    public void showRewardAd(String userId, String customData, String rewardName, String rewardAmount) {
        // Calls show() with no arguments, so the result is the same as calling show() directly.
        show();
    }

    @Override
    void load(Mediator mediator) {
        // Set before loadRewardedAd, because mediator callbacks drop events when no listener is
        // set.
        mediator.mMediationRewardVideoListener = this;
        mediator.loadRewardedAd();
    }

    @Override
    void show(Mediator mediator) {
        mediator.showRewardedAd();
    }

    @Override
    void dispatch(int event, LVDOConstants.LVDOErrorCode errorCode) {
        // CLICKED has no case here, since RewardedAdListener has no click callback.
        switch (event) {
            case LOADED: mListener.onRewardedVideoLoaded(this); break;
            case FAILED: mListener.onRewardedVideoFailed(this, errorCode); break;
            case SHOWN: mListener.onRewardedVideoShown(this); break;
            // SHOWN_ERROR goes to onRewardedVideoShownError rather than onRewardedVideoFailed, so
            // the app can tell a failed show from a failed load.
            case SHOWN_ERROR: mListener.onRewardedVideoShownError(this, errorCode); break;
            case COMPLETED: mListener.onRewardedVideoCompleted(this); break;
            case DISMISSED: mListener.onRewardedVideoDismissed(this); break;
        }
    }

    @Override
    public void onRewardedVideoLoaded(Mediator mediator, Object ad) {
        loaded(mediator);
    }

    @Override
    public void onRewardedVideoFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode) {
        failed(mediator, errorCode);
    }

    @Override
    public void onRewardedVideoShown(Mediator mediator, Object ad) {
        post(SHOWN, null);
    }

    @Override
    public void onRewardedVideoShownError(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode) {
        // Show errors pass their code to post; the other show events pass null because they carry
        // no code.
        post(SHOWN_ERROR, errorCode);
    }

    @Override
    public void onRewardedVideoCompleted(Mediator mediator, Object ad) {
        // COMPLETED is the event that grants the app its reward; RewardedListener sends it only
        // when the network reported a reward, just before dismissed.
        post(COMPLETED, null);
    }

    @Override
    public void onRewardedVideoDismissed(Mediator mediator, Object ad) {
        post(DISMISSED, null);
    }
}
