/*
 * Keeps AdColony interstitial and rewarded ads in two static slots shared by every instance, and
 * serves loads and shows from those slots. init prefetches into the slots. When both types are
 * configured, the rewarded request goes first and the interstitial request starts from its
 * callback. A load reuses a cached, unexpired ad by rebinding it to a fresh listener wrapper and
 * reporting a fill at once; otherwise it asks the SDK for a new ad. Each load first reconfigures
 * the SDK with user ID, GDPR flags and request metadata. The show methods report failures through
 * the wrapper built by the matching load, so a load must come before its show.
 */
package com.elmelia.ads.lw;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;

import java.util.List;

public class AdColonyMediator extends Mediator {
    private static final String TAG = "AdColonyMediator";
    /**
     * Rebuilt on every load call around the current mediation listener; its interstitialListener
     * receives fills, rewards and the cached-ad replay.
     */
    private AdColonyInterstitialAdListener mAdColonyInterstitialAdListener;
    /**
     * Assigned only when request metadata supplies at least one field and never reset to null
     * here, so a later request with no metadata still reuses the last options.
     */
    private AdColonyAdOptions adOptions;
    /**
     * Static, so an ad prefetched by one instance in init can be shown by another; an expired ad
     * stays here until replaced.
     */
    private static AdColonyInterstitial sAdColonyInterstitial = null;
    private static AdColonyInterstitial sAdColonyRewarded = null;

    public AdColonyMediator(Partner partner, Context context) {
        super(partner, context);
    }

    /**
     * Returns 0 for null, empty or unparsable text. For example "25" gives 25 and "abc" logs and
     * gives 0. "-3" gives -3, which the only caller treats as absent through its > 0 check.
     */
    private int parseIntFrom(String input) {
        if (input == null || input.length() == 0) {
            return 0;
        }
        int number = 0;
        try {
            number = Integer.parseInt(input);
        } catch (Throwable e) {
            ElmeliaLogger.e(TAG, "Cannot parse int: " + e);
        }
        return number;
    }

    /**
     * An ad counts only if its slot is non-null and not expired, so a stale cached ad makes this
     * false without clearing the slot.
     */
    private boolean hasFullScreenAd(boolean rewardAdRequest) {
        if (rewardAdRequest) {
            ElmeliaLogger.d(TAG, "rewarded native cache: " + (sAdColonyRewarded != null && !sAdColonyRewarded.isExpired()) + " ad: " + sAdColonyRewarded);
            return sAdColonyRewarded != null && !sAdColonyRewarded.isExpired();
        } else {
            ElmeliaLogger.d(TAG, "interstitial native cache: " + (sAdColonyInterstitial != null && !sAdColonyInterstitial.isExpired()) + " ad: " + sAdColonyInterstitial);
            return sAdColonyInterstitial != null && !sAdColonyInterstitial.isExpired();
        }
    }

    /**
     * Requires mAdColonyInterstitialAdListener to be set. The reward listener is installed before
     * the cache check, so rewards reach the current wrapper whether the ad is replayed or freshly
     * requested. A cache hit is rebound and reported filled synchronously, with no network
     * request.
     */
    private void requestFullScreenAd(boolean rewardAdRequest) {
        if (rewardAdRequest) {
            AdColony.setRewardListener(mAdColonyInterstitialAdListener.interstitialListener);
            if (hasFullScreenAd(true)) {
                ElmeliaLogger.d(TAG, "requestFullScreenAd. found reward ad in native cache");
                sAdColonyRewarded.setListener(mAdColonyInterstitialAdListener.interstitialListener);
                mAdColonyInterstitialAdListener.interstitialListener.onRequestFilled(sAdColonyRewarded);
                return;
            }
        } else {
            if (hasFullScreenAd(false)) {
                ElmeliaLogger.d(TAG, "requestFullScreenAd. found interstitial ad in native cache");
                sAdColonyInterstitial.setListener(mAdColonyInterstitialAdListener.interstitialListener);
                mAdColonyInterstitialAdListener.interstitialListener.onRequestFilled(sAdColonyInterstitial);
                return;
            }
        }
        AdColony.getAppOptions();
        // Uses the metadata options only when setAdColonyConfigDetails has built them.
        if (adOptions != null) {
            AdColony.requestInterstitial(mPartner.getZoneId(), mAdColonyInterstitialAdListener.interstitialListener, adOptions);
        } else {
            AdColony.requestInterstitial(mPartner.getZoneId(), mAdColonyInterstitialAdListener.interstitialListener);
        }
        ElmeliaLogger.d(TAG,
                "requestFullScreenAd() requesting AdColony type: " + mPartner.getType() + " adUnitId: " + mPartner.getAdUnitId() + " zoneId: " + mPartner.getZoneId());
    }

    /**
     * Empty rather than null, so callers can compare with equals without null checks.
     */
    private String getAdType() {
        if (mPartner != null && mPartner.getType() != null) {
            return mPartner.getType();
        }

        return "";
    }

    /**
     * Reconfigures the SDK with the interstitial IDs before requesting. A fill overwrites the
     * static interstitial slot, while a no-fill leaves whatever it held.
     */
    private void nativeInterstitialPrefetch(final Context context, final String interstitialAdUnitId, final String interstitialZoneId) {
        setAdColonyConfigDetails(context, interstitialAdUnitId, interstitialZoneId);
        AdColony.requestInterstitial(interstitialZoneId, new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                ElmeliaLogger.d(TAG, "init. interstitial native prefetch filled.");
                sAdColonyInterstitial = ad;
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                ElmeliaLogger.d(TAG, "init. interstitial native prefetch not filled");
            }
        });
    }

    /**
     * The last partner of each type wins in the loop. Prefetch runs for both types, interstitial
     * only, or rewarded only, depending on which ID pairs are complete. With both present, nothing
     * is requested if a rewarded ad is already cached, and then no interstitial prefetch runs
     * either.
     */
    @Override
    protected void init(final Context context, List<Partner> partners) {
        AdColony.getAppOptions();
        String interstitialAdUnitId = null;
        String interstitialZoneId = null;
        String rewardAdUnitId = null;
        String rewardZoneId = null;

        for (Partner partner : partners) {
            if (partner.getType().equals("interstitial")) {
                interstitialAdUnitId = partner.getAdUnitId();
                interstitialZoneId = partner.getZoneId();
            } else if (partner.getType().equals("rewardvideo")) {
                rewardAdUnitId = partner.getAdUnitId();
                rewardZoneId = partner.getZoneId();
            }
        }

        if (interstitialAdUnitId != null && interstitialZoneId != null && rewardAdUnitId != null && rewardZoneId != null) {
            if (!hasFullScreenAd(true)) {
                setAdColonyConfigDetails(context, rewardAdUnitId, rewardZoneId);
                final String finalInterstitialAdUnitId = interstitialAdUnitId;
                final String finalInterstitialZoneId = interstitialZoneId;
                // A placeholder reward listener covers the prefetch; requestFullScreenAd installs
                // the real one when a rewarded load happens.
                AdColony.setRewardListener(new AdColonyDummyRewardListener());
                AdColony.requestInterstitial(rewardZoneId, new AdColonyInterstitialListener() {
                    @Override
                    public void onRequestFilled(AdColonyInterstitial ad) {
                        ElmeliaLogger.d(TAG, "init. rewarded native prefetch filled.");
                        sAdColonyRewarded = ad;
                        // The interstitial prefetch starts only after the rewarded request
                        // answers, filled or not. This way the SDK is reconfigured for
                        // interstitial IDs only after the rewarded request is done.
                        nativeInterstitialPrefetch(context, finalInterstitialAdUnitId, finalInterstitialZoneId);
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        ElmeliaLogger.d(TAG, "init. rewarded native prefetch not filled.");
                        nativeInterstitialPrefetch(context, finalInterstitialAdUnitId, finalInterstitialZoneId);
                    }
                });
            }
        } else if (interstitialAdUnitId != null && interstitialZoneId != null) {
            if (!hasFullScreenAd(false)) {
                nativeInterstitialPrefetch(context, interstitialAdUnitId, interstitialZoneId);
            }
        } else if (rewardAdUnitId != null && rewardZoneId != null) {
            if (!hasFullScreenAd(true)) {
                setAdColonyConfigDetails(context, rewardAdUnitId, rewardZoneId);
                AdColony.setRewardListener(new AdColonyDummyRewardListener());
                AdColony.requestInterstitial(rewardZoneId, new AdColonyInterstitialListener() {
                    @Override
                    public void onRequestFilled(AdColonyInterstitial ad) {
                        ElmeliaLogger.d(TAG, "init. rewarded native prefetch filled.");
                        sAdColonyRewarded = ad;
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        ElmeliaLogger.d(TAG, "init. rewarded native prefetch not filled.");
                    }
                });
            }
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected boolean isGDPRReady() {
        return true;
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }

    /**
     * Failures in reading the user ID or in configure are logged, not thrown, so the metadata step
     * below always runs. configure is skipped when the context is not an Activity and application
     * is null.
     */
    private void setAdColonyConfigDetails(Context context, String adUnitId, String zoneId) {
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        boolean isUserInfoPresent = false;
        try {
            if (!TextUtils.isEmpty(Chocolate.getUserId(context))) {
                appOptions.setUserID(Chocolate.getUserId(context));
            }
        } catch (Throwable e) {
            ElmeliaLogger.e(TAG, "", e);
        }
        try {
            // For GDPR subjects, three options are set before configure so they apply to this
            // configuration.
            if (Chocolate.isSubjectToGDPR(context)) {
                appOptions.setOption("forget_device", true);
                appOptions.setOption("disable_processing", true);
                appOptions.setOption("disable_storage", true);
            }
            if (context instanceof Activity) {
                AdColony.configure((Activity) context, appOptions, adUnitId, zoneId);
            } else if (application != null) {
                AdColony.configure(application, appOptions, adUnitId, zoneId);
            }
        } catch (Throwable t) {
            Log.e(TAG, "AdColony.configure() failed: " + t);
        }
        // Age counts only if it parses above 0. Any gender other than FEMALE is sent as "male",
        // and any marital status other than MARRIED as "single". For example, age "0" with gender
        // FEMALE sets only the gender and still builds new options.
        if (mLvdoAdRequest != null) {
            AdColonyUserMetadata adColonyUserMetadata = new AdColonyUserMetadata();
            if (parseIntFrom(mLvdoAdRequest.getAge()) > 0) {
                adColonyUserMetadata.setUserAge(parseIntFrom(mLvdoAdRequest.getAge()));
                isUserInfoPresent = true;
            }
            if (mLvdoAdRequest.getGender() != null) {
                adColonyUserMetadata.setUserGender((mLvdoAdRequest.getGender().equals(LVDOAdRequest.LVDOGender.FEMALE)) ? "female" : "male");
                isUserInfoPresent = true;
            }
            if (mLvdoAdRequest.getMaritalStatus() != null) {
                adColonyUserMetadata.setUserMaritalStatus((mLvdoAdRequest.getMaritalStatus().equals(LVDOAdRequest.LVDOMartialStatus.MARRIED)) ? "married" : "single");
                isUserInfoPresent = true;
            }
            if (isUserInfoPresent) {
                adOptions = new AdColonyAdOptions().setUserMetadata(adColonyUserMetadata);
            }
        }
    }

    /**
     * Readiness follows the partner's type; other types fall back to the base class.
     */
    @Override
    protected boolean isAdReadyToShow() {
        if (getAdType().equals("interstitial")) {
            return hasFullScreenAd(false);
        } else if (getAdType().equals("rewardvideo")) {
            return hasFullScreenAd(true);
        }

        return super.isAdReadyToShow();
    }

    /**
     * Banners are not supported here, so the request fails immediately with INVALID_REQUEST.
     */
    @Override
    protected void showBannerAd() {
        if(mBannerListener != null) {
            mBannerListener.onBannerAdFailed(this, null, LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
        }
    }

    @Override
    protected void showNativeAd() {
        if(mBannerListener != null) {
            mBannerListener.onBannerAdFailed(this, null, LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
        }
    }

    @Override
    protected void showPushdownAd() {

    }

    /**
     * The wrapper must exist before requestFullScreenAd, which dereferences it.
     */
    @Override
    protected void loadInterstitialAd() {
        setAdColonyConfigDetails(mContext, mPartner.getAdUnitId(), mPartner.getZoneId());
        mAdColonyInterstitialAdListener = new AdColonyInterstitialAdListener(this, mPartner, mInterstitialListener);
        requestFullScreenAd(false);
    }

    @Override
    protected void loadRewardedAd() {
        ElmeliaLogger.d(TAG, "load Rewarded Ad..");
        setAdColonyConfigDetails(mContext, mPartner.getAdUnitId(), mPartner.getZoneId());
        mAdColonyInterstitialAdListener = new AdColonyInterstitialAdListener(this, mPartner, mMediationRewardVideoListener);
        requestFullScreenAd(true);
    }

    /**
     * The error is AD_EXPIRED when an ad is cached but expired and INTERNAL_ERROR when the slot is
     * empty; it is reported through the wrapper from loadInterstitialAd.
     */
    @Override
    protected void showInterstitialAd() {
        if (hasFullScreenAd(false)) {
            sAdColonyInterstitial.show();
        } else {
            mAdColonyInterstitialAdListener.onInterstitialFailed(this, sAdColonyInterstitial, (sAdColonyInterstitial != null && sAdColonyInterstitial.isExpired()) ? LVDOConstants.LVDOErrorCode.AD_EXPIRED : LVDOConstants.LVDOErrorCode.INTERNAL_ERROR );
        }
    }

    /**
     * Mirrors showInterstitialAd for the rewarded slot, with the same error choice.
     */
    @Override
    protected void showRewardedAd() {
        ElmeliaLogger.d(TAG, "show Rewarded Ad..");
        if (hasFullScreenAd(true)) {
            sAdColonyRewarded.show();
        } else {
            mAdColonyInterstitialAdListener.onRewardedVideoFailed(this, sAdColonyRewarded, (sAdColonyRewarded != null && sAdColonyRewarded.isExpired()) ? LVDOConstants.LVDOErrorCode.AD_EXPIRED : LVDOConstants.LVDOErrorCode.INTERNAL_ERROR );
        }
    }

    /**
     * Overwrites the slot chosen by isReward; passing null empties it, after which hasFullScreenAd
     * returns false for that type.
     */
    void setInterstitialAdInstance(AdColonyInterstitial ad, boolean isReward) {
        if (isReward) {
            sAdColonyRewarded = ad;
        } else {
            sAdColonyInterstitial = ad;
        }
    }
}
