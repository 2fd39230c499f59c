/*
 * Drives AppLovin for the mediation layer. A rewarded load preloads an incentivized interstitial
 * whose ApplovinRewardAdListener reports back and can reload for another partner, and a show
 * passes that same listener for every show callback. Native and banner requests both load one
 * native ad through the SDK of the current partner's key. The interstitial and its listener are
 * replaced on each load, so a show always uses the latest preload.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.List;

/**
 * AppLovin serves rewarded video (an incentivized interstitial) and native ads; the SDK is taken
 * per partner SDK key.
 */
public class AppLovinMediator extends Mediator {

    private static final String TAG = "AppLovinMediator";
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    private ApplovinRewardAdListener rewardAdListener;
    private AppLovinAd rewardedAd;

    public AppLovinMediator(Partner partner, Context context) {
        super(partner, context);
    }

    /**
     * Looked up from the current partner's key on every call, so after mPartner changes, the next
     * call gets that partner's SDK.
     */
    private AppLovinSdk getSdk() {
        return AppLovinSdk.getInstance(mPartner.getSdkKey(), new AppLovinSdkSettings(), mContext);
    }

    void setRewardedAd(AppLovinAd ad) {
        rewardedAd = ad;
    }

    /** The native view is filled; report it loaded. */
    void setNativeAd(AppLovinNativeAd ad) {
        if (mBannerListener != null) mBannerListener.onBannerAdLoaded(this, getView());
    }

    @Override
    protected void init(Context context, List<Partner> partners) {
        // Creates an SDK instance for every partner key up front, before any ad request uses one.
        for (Partner partner : partners) {
            AppLovinSdk.getInstance(partner.getSdkKey(), new AppLovinSdkSettings(), context);
        }
    }

    @Override
    protected void loadRewardedAd() {
        // The start time is taken once per request, not once per partner, because
        // loadRewardedInstances is re-entered for later partners.
        startTime = System.currentTimeMillis();
        loadRewardedInstances();
    }

    /** Loads for the current partner; ApplovinRewardAdListener calls it again for the next one. */
    void loadRewardedInstances() {
        ElmeliaLogger.d(TAG, "loadRewardedInstances " + mPartner.getPartnerName());
        rewardAdListener = new ApplovinRewardAdListener(this, mPartner, mMediationRewardVideoListener);
        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(getSdk());
        incentivizedInterstitial.preload(rewardAdListener);
    }

    @Override
    protected boolean isAdReadyToShow() {
        // Once a rewarded preload exists, its readiness decides; otherwise the base class answers.
        if (incentivizedInterstitial != null) return incentivizedInterstitial.isAdReadyToDisplay();
        return super.isAdReadyToShow();
    }

    @Override
    protected void showRewardedAd() {
        if (incentivizedInterstitial != null && incentivizedInterstitial.isAdReadyToDisplay()) {
            incentivizedInterstitial.show(mContext, rewardAdListener, rewardAdListener, rewardAdListener, rewardAdListener);
        } else if (mMediationRewardVideoListener != null) {
            // With nothing ready, the show fails with AD_EXPIRED and the last ad passed to
            // setRewardedAd, which may be null.
            mMediationRewardVideoListener.onRewardedVideoShownError(this, rewardedAd, LVDOConstants.LVDOErrorCode.AD_EXPIRED);
        }
    }

    @Override
    protected void showNativeAd() {
        AppLovinSdk sdk = getSdk();
        // Exactly one native ad is requested, and the listener gets the same SDK instance that
        // made the request.
        sdk.getNativeAdService().loadNativeAds(1, new ApplovinNativeAdListener(this, mPartner, mBannerListener, sdk, mContext));
    }

    @Override
    protected void showBannerAd() {
        showNativeAd();
    }

    /** AppLovin serves no interstitial here. */
    @Override
    protected void loadInterstitialAd() {
        if (mInterstitialListener != null) {
            mInterstitialListener.onInterstitialFailed(this, null, LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
        }
    }

    @Override
    protected void showInterstitialAd() {
    }

    @Override
    protected void showPushdownAd() {
    }

    @Override
    protected void clear() {
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void resume() {
    }
}
