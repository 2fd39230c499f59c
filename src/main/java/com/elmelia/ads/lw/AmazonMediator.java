/*
 * Loads and shows Amazon interstitial and rewarded ads, keeping one of each in static fields
 * shared across instances. init takes SDK keys and floors from the partners. It prefetches
 * rewarded first, handing the interstitial key and floor to the rewarded prefetch listener, or
 * prefetches the interstitial alone. A load reuses a cached ad that is ready and not showing by
 * rebinding its listener and reporting a load at once; otherwise it replaces the ad and loads with
 * the partner's floor. Because the app key is global, each load sets it first; native ads use a
 * 300x250 AdLayout.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;

import java.util.List;

public class AmazonMediator extends Mediator {
    static final String TAG = "AmazonMediator";
    private static final String TEST_AMAZON_KEY = "YOUR_AMAZON_TEST_APP_KEY";
    /**
     * Floors are multiplied by this and truncated to long, so 0.25 becomes 250000 and 1.5 becomes
     * 1500000.
     */
    private static final long ONE_MICRODOLLAR = 1_000_000L;
    /**
     * Static, so an ad prefetched in init by one instance is found by loads on another.
     */
    private static InterstitialAd rewardedAd = null;
    private static InterstitialAd interstitialAd = null;

    public AmazonMediator(Partner partner, Context context) {
        super(partner, context);
    }

    /**
     * Empty rather than null, so the equals comparisons in isAdReadyToShow need no null check.
     */
    private String getAdType() {
        if (mPartner != null && mPartner.getType() != null) {
            return mPartner.getType();
        }

        return "";
    }

    /**
     * init passes a null interstitial key and 0 floor when no interstitial partner exists.
     */
    private void nativePrefetchRewarded(final Context context, String sdk_key, float floor, final String sdk_key_interstitial, final float floor_interstitial) {
        ElmeliaLogger.d(TAG, "nativePrefetch rewarded. sdk_key: " + sdk_key + " floor: " + floor);

        setSdkKey(sdk_key);
        rewardedAd = new InterstitialAd(context);
        rewardedAd.setListener(new AmazonRewardedPrefetchListener(this, sdk_key_interstitial, context, floor_interstitial));

        AdTargetingOptions options = new AdTargetingOptions();
        // Here the floor is always applied, so 0 gives 0, whereas the load paths skip non-positive
        // floors.
        options.setFloorPrice((long) (floor * ONE_MICRODOLLAR));
        rewardedAd.loadAd(options);
    }

    /**
     * Replaces the static interstitial with a new instance, discarding any ad already held.
     */
    final void nativePrefetchInterstitial(final Context context, String sdk_key, float floor) {
        ElmeliaLogger.d(TAG, "nativePrefetch interstitial. sdk_key: " + sdk_key + " floor: " + floor);

        setSdkKey(sdk_key);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setListener(new AmazonInterstitialPrefetchListener());

        AdTargetingOptions options = new AdTargetingOptions();
        options.setFloorPrice((long) (floor * ONE_MICRODOLLAR));
        interstitialAd.loadAd(options);
    }

    /**
     * Floors default to 0 and the last partner of each type wins; a partner of another type is
     * ignored.
     */
    @Override
    protected void init(Context context, List<Partner> partners) {
        if (partners == null || partners.size() == 0) {
            return;
        }
        // Testing mode is turned off before any prefetch.
        AdRegistration.enableTesting(false);
        String sdk_key_rewarded = null, sdk_key_interstitial = null;
        float floor_rewarded = 0f, floor_interstitial = 0f;

        for (Partner partner : partners) {
            if (partner.getType().equals("rewardvideo")) {
                sdk_key_rewarded = partner.getSdkKey();
                floor_rewarded = partner.getFloor();
            } else if (partner.getType().equals("interstitial")) {
                sdk_key_interstitial = partner.getSdkKey();
                floor_interstitial = partner.getFloor();
            }
        }

        if (sdk_key_rewarded != null && sdk_key_interstitial != null) {
            nativePrefetchRewarded(context, sdk_key_rewarded, floor_rewarded, sdk_key_interstitial, floor_interstitial);
        } else if (sdk_key_rewarded != null) {
            nativePrefetchRewarded(context, sdk_key_rewarded, floor_rewarded, null, 0f);
        } else if (sdk_key_interstitial != null) {
            nativePrefetchInterstitial(context, sdk_key_interstitial, floor_interstitial);
        }
    }

    /**
     * Concurrent requests are refused for every ad type.
     */
    @Override
    protected boolean isConcurrentRequestAllowed(String adType) {
        return false;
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

    /**
     * Ready means loaded and not currently on screen, so an ad being shown is not handed out
     * again.
     */
    @Override
    protected boolean isAdReadyToShow() {
        if (getAdType().equals("interstitial")) {
            return interstitialAd != null && interstitialAd.isReady() && !interstitialAd.isShowing();
        } else if (getAdType().equals("rewardvideo")) {
            return (rewardedAd != null && rewardedAd.isReady() && !rewardedAd.isShowing());
        }

        return super.isAdReadyToShow();
    }

    @Override
    protected void showBannerAd() {

    }

    /**
     * The floor is applied only when positive; the listener receives the same adView it loads
     * into.
     */
    @Override
    protected void showNativeAd() {
        setSdkKey(mPartner);

        final AdLayout adView = new AdLayout(mContext, AdSize.SIZE_300x250);
        adView.setListener(new AmazonNativeAdListener(this, adView));

        AdTargetingOptions options = new AdTargetingOptions();
        if (mPartner.getFloor() > 0f) {
            options.setFloorPrice((long) (mPartner.getFloor() * ONE_MICRODOLLAR));
        }

        ElmeliaLogger.d(TAG, "showNative. sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
        adView.loadAd(options);
    }

    @Override
    protected void showPushdownAd() {

    }

    /**
     * The cache check uses this partner's type, so for an interstitial partner it inspects
     * interstitialAd.
     */
    @Override
    protected void loadInterstitialAd() {
        setSdkKey(mPartner);
        AdListener amazonInterstitialLoadListener = new AmazonInterstitialLoadListener(this);

        if (isAdReadyToShow()) {
            ElmeliaLogger.d(TAG, "loadInterstitialAd (found in cache) sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
            interstitialAd.setListener(amazonInterstitialLoadListener);
            // The cached path reports a load synchronously with null arguments, so the listener
            // gets no ad object here.
            amazonInterstitialLoadListener.onAdLoaded(null, null);
        } else {
            // A new instance replaces the static one, so an unready or showing ad is dropped.
            interstitialAd = new InterstitialAd(mContext);
            ElmeliaLogger.d(TAG, "loadInterstitialAd. sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
            interstitialAd.setListener(amazonInterstitialLoadListener);

            AdTargetingOptions options = new AdTargetingOptions();
            if (mPartner.getFloor() > 0f) {
                options.setFloorPrice((long) (mPartner.getFloor() * ONE_MICRODOLLAR));
            }
            interstitialAd.loadAd(options);
        }
    }

    @Override
    protected void loadRewardedAd() {
        setSdkKey(mPartner);
        AdListener amazonRewardedLoadListener = new AmazonRewardedLoadListener(this);

        if (isAdReadyToShow()) {
            ElmeliaLogger.d(TAG, "loadRewardedAd (found in cache) sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
            rewardedAd.setListener(amazonRewardedLoadListener);
            amazonRewardedLoadListener.onAdLoaded(null, null);
        } else {
            rewardedAd = new InterstitialAd(mContext);
            ElmeliaLogger.d(TAG, "loadRewardedAd. sdk_key: " + mPartner.getSdkKey() + " floor: " + mPartner.getFloor());
            rewardedAd.setListener(amazonRewardedLoadListener);

            AdTargetingOptions options = new AdTargetingOptions();
            if (mPartner.getFloor() > 0f) {
                options.setFloorPrice((long) (mPartner.getFloor() * ONE_MICRODOLLAR));
            }
            rewardedAd.loadAd(options);
        }
    }

    @Override
    protected void showInterstitialAd() {
        // This check does not consider isShowing, unlike isAdReadyToShow. The shown event fires
        // right after showAd returns, and every failure, even an empty slot, is reported as
        // AD_EXPIRED.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialShown(this, null);
            }
        } else {
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialFailed(this, null, LVDOConstants.LVDOErrorCode.AD_EXPIRED);
            }
        }
    }

    @Override
    protected void showRewardedAd() {
        // Mirrors showInterstitialAd, but reports failure through onRewardedVideoShownError.
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoShown(this, null);
            }
        } else {
            if (mMediationRewardVideoListener != null) {
                mMediationRewardVideoListener.onRewardedVideoShownError(this, null, LVDOConstants.LVDOErrorCode.AD_EXPIRED);
            }
        }
    }

    /**
     * The app key is process-wide, so whichever call ran last determines the key used by the next
     * load.
     */
    private void setSdkKey(Partner partner) {
        AdRegistration.setAppKey(partner.getSdkKey());
    }

    private void setSdkKey(String sdkKey) {
        AdRegistration.setAppKey(sdkKey);
    }
}
