/*
 * Adapts Criteo interstitial, rewarded and banner ads to the mediation listeners. Interstitial and
 * rewarded ads live in static fields shared by all instances, each with a fill time; an ad counts
 * as ready for FILL_LIFETIME after its first fetch, and showing it resets the time to 0. A load
 * reuses a ready cached ad by retargeting its existing CriteoAdListener to the calling mediator
 * and replaying onAdFetched; otherwise it destroys the old ad and requests a new one. Banners are
 * cached in LVDOBannerPartnerHelper by partner name and reused only for the same context.
 * CriteoAdListener routes each Criteo callback by its adType string.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.criteo.Criteo;
import com.criteo.sync.sdk.CriteoSync;
import com.criteo.view.CriteoBannerAd;
import com.criteo.view.CriteoInterstitialAd;

import java.util.List;

public class CriteoMediator extends Mediator {
    private static final String TAG = "CriteoMediator";
    /**
     * Static, so an ad loaded through one CriteoMediator can be reported to, and shown by, another
     * instance.
     */
    private static CriteoInterstitialAd interstitialAd;
    private static CriteoInterstitialAd rewardedAd;
    /**
     * 59 minutes, which is 3,540,000 ms.
     */
    private static final long FILL_LIFETIME = 59 * 60 * 1000;
    /**
     * 0 before the first fetch or after a show; otherwise the time of the first successful fetch.
     */
    private static long rewardedFillTime;
    private static long interstitialFillTime;
    /**
     * Static guard, so Criteo.initialize runs once for the whole class, no matter how many
     * mediators are created.
     */
    private static boolean isInitialized;
    private CriteoBannerAd criteoBannerAd;

    public CriteoMediator(Partner partner, Context context) {
        super(partner, context);
        ElmeliaLogger.d(TAG, "CriteoMediator " + partner.getType());
    }

    private void clearInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
            interstitialAd = null;
        }
    }

    private void clearRewarded() {
        if (rewardedAd != null) {
            rewardedAd.onDestroy();
            rewardedAd = null;
        }
    }

    /**
     * Gives "" when the partner or its type is missing, so the equals checks below fall through to
     * the base class instead of throwing.
     */
    private String getAdType() {
        return ((null == mPartner) || (null == mPartner.getType())) ? "" : mPartner.getType();
    }

    /**
     * Example: fetched at time t, the ad is ready at t+3,539,999 and not at t+3,540,000; after a
     * show the fill time is 0, so the difference is the full clock value and the ad is never
     * ready.
     */
    private boolean isInterstitialAdReady() {
        return (interstitialAd != null) && ((System.currentTimeMillis() - interstitialFillTime) < FILL_LIFETIME);
    }

    private boolean isRewardedAdReady() {
        return (rewardedAd != null) && ((System.currentTimeMillis() - rewardedFillTime) < FILL_LIFETIME);
    }

    private int getDimenPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    @Override
    protected int minSDKIntVersion() {
        // API 17.
        return Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Override
    protected void init(Context context, List<Partner> partnerList) {
        if (isInitialized) {
            return;
        }

        // The flag is set before Criteo.initialize runs, so if that call throws, later calls still
        // return early.
        isInitialized = true;

        Criteo.initialize(context);

        // Consent is set to false only for GDPR subjects; otherwise CriteoSync is left untouched.
        if (Chocolate.isSubjectToGDPR(context)) {
            CriteoSync.setUserConsent(false);
        }
    }

    @Override
    protected void clear() {
        // Do nothing special
    }

    @Override
    protected boolean isAdReadyToShow() {
        // Types other than interstitial and rewardvideo use the base class answer.
        if (getAdType().equals("interstitial")) {
            return isInterstitialAdReady();
        } else if (getAdType().equals("rewardvideo")) {
            return isRewardedAdReady();
        } else {
            return super.isAdReadyToShow();
        }
    }

    @Override
    protected void loadInterstitialAd() {
        // On reuse, recordFillTime is false, so the lifetime still runs from the original fetch;
        // onAdFetched is then called directly to report the load to this mediator.
        if (isInterstitialAdReady()) {
            ElmeliaLogger.d(TAG, "loadInterstitialAd found in cache " + mPartner.getZoneId());

            CriteoAdListener adListener = (CriteoAdListener) interstitialAd.getOnCriteoAdListener();
            adListener.update(this, "interstitial", false);
            adListener.onAdFetched(Criteo.ADType.INTERSTITIAL);
            return;
        }

        // Reached when the cached ad is absent, expired or already shown; it is destroyed before a
        // new one replaces it.
        clearInterstitial();

        ElmeliaLogger.d(TAG, "loadInterstitialAd " + mPartner.getZoneId());

        CriteoAdListener adListener = new CriteoAdListener(this, "interstitial", true);
        // The zone id must parse as an integer after trimming; otherwise parseInt throws
        // NumberFormatException to the caller.
        interstitialAd = new CriteoInterstitialAd(mContext, Integer.parseInt(mPartner.getZoneId().trim()), adListener);
        interstitialAd.isTestMode(isTestModeEnabled());
        interstitialAd.requestAd();
    }

    @Override
    protected void loadRewardedAd() {
        if (isRewardedAdReady()) {
            ElmeliaLogger.d(TAG, "loadRewardedAd found in cache");

            CriteoAdListener adListener = (CriteoAdListener) rewardedAd.getOnCriteoAdListener();
            adListener.update(this, "rewardvideo", false);
            // Rewarded ads are CriteoInterstitialAd objects, so INTERSTITIAL is passed; the
            // listener branches on its adType string, not on this value.
            adListener.onAdFetched(Criteo.ADType.INTERSTITIAL);
            return;
        }

        ElmeliaLogger.d(TAG, "loadRewardedAd");
        CriteoAdListener adListener = new CriteoAdListener(this, "rewardvideo", true);
        clearRewarded();
        rewardedAd = new CriteoInterstitialAd(mContext, Integer.parseInt(mPartner.getZoneId().trim()), adListener);
        rewardedAd.isTestMode(isTestModeEnabled());
        rewardedAd.requestAd();
    }

    @Override
    protected void showInterstitialAd() {
        ElmeliaLogger.d(TAG, "showInterstitialAd");
        // Setting 0 makes isInterstitialAdReady false from now on, so the next load requests a
        // fresh ad; displayAd expects interstitialAd to be set, as it is when isAdReadyToShow was
        // true.
        interstitialFillTime = 0;
        interstitialAd.displayAd();
    }

    @Override
    protected void showBannerAd() {
        // Do nothing special
    }

    @Override
    protected void showNativeAd() {
        ElmeliaLogger.d(TAG, "showNativeAd " + mPartner.getZoneId());
        try {
            // The cache is keyed by partner name; a cached view is reused only when its context
            // equals mContext, and otherwise it is evicted and a new banner is requested.
            View view = LVDOBannerPartnerHelper.get(mPartner.getPartnerName());
            if (view != null) {
                if ((view.getContext() != null) && view.getContext().equals(mContext)) {
                    ElmeliaLogger.d(TAG, "BannerCache. found banner view in cache: " + view + " for key: " +
                            mPartner.getPartnerName());
                    // Reuse replays onAdFetched on the cached view, which puts it back in the
                    // cache, displays it and reports it loaded to this mediator.
                    criteoBannerAd = (CriteoBannerAd) view;
                    CriteoAdListener adListener = (CriteoAdListener) criteoBannerAd.getOnCriteoAdListener();
                    adListener.update(this, "inview", false);
                    adListener.onAdFetched(Criteo.ADType.BANNER);
                    return;
                } else {
                    ElmeliaLogger.w(TAG, "BannerCache. found banner view in cache, " +
                            "but different original context.  view context: " + view.getContext() +
                            " current: " + mContext + " for key: " + mPartner.getPartnerName());
                    LVDOBannerPartnerHelper.remove(mPartner.getPartnerName());
                }
            }
        } catch (Throwable e) {
            // Any failure during the cache lookup falls through to a fresh banner request below.
            ElmeliaLogger.e(TAG, "cached native ad failed: " + e);
        }

        criteoBannerAd = new CriteoBannerAd(mContext);
        // Sized to Criteo's own MREC width and height resources.
        criteoBannerAd.setLayoutParams(new FrameLayout.LayoutParams(
                getDimenPixelSize(mContext, com.criteo.R.dimen.mrec_width),
                getDimenPixelSize(mContext, com.criteo.R.dimen.mrec_height))
        );
        CriteoAdListener adListener = new CriteoAdListener(this, "inview", true);
        criteoBannerAd.OnCriteoAdInitialization(mContext, Integer.parseInt(mPartner.getZoneId().trim()), adListener);
        criteoBannerAd.isTestMode(isTestModeEnabled());
        criteoBannerAd.requestAd();
    }

    @Override
    protected void showPushdownAd() {
        // Doing nothing special
    }

    @Override
    protected void showRewardedAd() {
        ElmeliaLogger.d(TAG, "showRewardedAd() ");
        // As with interstitials, 0 makes the rewarded ad not ready until a new fetch records a
        // time.
        rewardedFillTime = 0;
        rewardedAd.displayAd();
    }

    @Override
    protected void pause() {
        // Doing nothing special
    }

    @Override
    protected void resume() {
        // Doing nothing special
    }

    /**
     * Callbacks go to the listener fields of the CriteoMediator that created this object. update
     * points those fields at the current mediator's listeners, and changes the mediator passed.
     */
    private class CriteoAdListener implements Criteo.OnCriteoAdListener {
        String adType;
        Mediator mediator;
        boolean recordFillTime;

        /**
         * recordFillTime is true for fresh requests and false for cache reuse, so only a real
         * fetch sets the fill time.
         */
        CriteoAdListener(Mediator mediator, String adType, boolean recordFillTime) {
            this.mediator = mediator;
            this.adType = adType;
            this.recordFillTime = recordFillTime;
        }

        void update(Mediator mediator, String adType, boolean recordFillTime) {
            this.mediator = mediator;
            this.adType = adType;
            this.recordFillTime = recordFillTime;
            mInterstitialListener = mediator.mInterstitialListener;
            mMediationRewardVideoListener = mediator.mMediationRewardVideoListener;
            mBannerListener = mediator.mBannerListener;
        }

        /**
         * Works on the outer static interstitialAd and rewardedAd, and on the creating mediator's
         * criteoBannerAd, so those must still hold the ad this listener belongs to.
         */
        @Override
        public void onAdFetched(Criteo.ADType type) {
            ElmeliaLogger.d(TAG, "onAdFetched " + adType);

            if (adType.equals("interstitial")) {
                if (recordFillTime) {
                    interstitialFillTime = System.currentTimeMillis();
                }

                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialLoaded(mediator, interstitialAd);
                }
            } else if (adType.equals("rewardvideo")) {
                if (recordFillTime) {
                    rewardedFillTime = System.currentTimeMillis();
                }

                if (mMediationRewardVideoListener != null) {
                    mMediationRewardVideoListener.onRewardedVideoLoaded(mediator, rewardedAd);
                }
            } else if (adType.equals("inview")) {
                // Every banner fetch, including a replayed one, stores the view under the partner
                // name for later reuse.
                LVDOBannerPartnerHelper.put(mPartner.getPartnerName(), criteoBannerAd);

                if (mBannerListener != null) {
                    try {
                        // A throw from display or the loaded callback is reported as
                        // INTERNAL_ERROR against the current mediator.
                        criteoBannerAd.displayAd();
                        mBannerListener.onBannerAdLoaded(mediator, criteoBannerAd);
                    } catch (Throwable e) {
                        mBannerListener.onBannerAdFailed(mediator, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
                    }
                }
            }
        }

        @Override
        public void onAdRequest(Criteo.ADType type) {
            ElmeliaLogger.d(TAG, "onAdRequest " + adType);
        }

        @Override
        public void onAdRequestFiltered(Criteo.ADType type) {
            ElmeliaLogger.d(TAG, "onAdRequestFiltered " + adType);
        }

        @Override
        public void onAdRequestFailed(Criteo.ADType type) {
            ElmeliaLogger.d(TAG, "onAdRequestFailed " + adType);

            // A failed request destroys and nulls the static ad, so isAdReadyToShow reports false
            // until a later load succeeds.
            if (adType.equals("interstitial")) {
                clearInterstitial();
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialFailed(mediator, null, LVDOConstants.LVDOErrorCode.NO_FILL);
                }
            } else if (adType.equals("rewardvideo")) {
                clearRewarded();

                if (mMediationRewardVideoListener != null) {
                    mMediationRewardVideoListener.onRewardedVideoFailed(mediator, null, LVDOConstants.LVDOErrorCode.NO_FILL);
                }
            } else if (adType.equals("inview")) {
                // A failed banner request leaves the banner cache as it is.
                if (mBannerListener != null) {
                    mBannerListener.onBannerAdFailed(mediator, null, LVDOConstants.LVDOErrorCode.NO_FILL);
                }
            }
        }

        @Override
        public void onAdClicked(Criteo.ADType type) {
            ElmeliaLogger.d(TAG, "onAdClicked " + adType);

            if (adType.equals("interstitial")) {
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialClicked(mediator, interstitialAd);
                }
            } else if (adType.equals("rewardvideo")) {
                // Do nothing special
            } else if (adType.equals("inview")) {
                if (mBannerListener != null) {
                    mBannerListener.onBannerAdClicked(mediator, criteoBannerAd);
                }
            }
        }

        @Override
        public void onAdDisplayed(Criteo.ADType type) {
            ElmeliaLogger.d(TAG, "onAdDisplayed " + adType);

            if (adType.equals("interstitial")) {
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialShown(mediator, interstitialAd);
                }
            } else if (adType.equals("rewardvideo")) {
                if (mMediationRewardVideoListener != null) {
                    mMediationRewardVideoListener.onRewardedVideoShown(mediator, rewardedAd);
                }
            } else if (adType.equals("inview")) {
                // Do nothing special
            }
        }

        @Override
        public void onAdClosed(Criteo.ADType type) {
            ElmeliaLogger.d(TAG, "onAdClosed " + adType);

            // After a close the static ad is destroyed and nulled, so the next load always
            // requests a new one.
            if (adType.equals("interstitial")) {
                clearInterstitial();

                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialDismissed(mediator, null);
                }
            } else if (adType.equals("rewardvideo")) {
                clearRewarded();

                if (mMediationRewardVideoListener != null) {
                    // Every rewarded close reports completion first and then dismissal, because
                    // Criteo gives no separate completion callback here.
                    mMediationRewardVideoListener.onRewardedVideoCompleted(mediator, null);
                    mMediationRewardVideoListener.onRewardedVideoDismissed(mediator, null);
                }
            } else if (adType.equals("inview")) {
                if (mBannerListener != null) {
                    mBannerListener.onBannerAdClosed(mediator, criteoBannerAd);
                }
            }
        }

        @Override
        public void onAdDisplayNoAd(Criteo.ADType type) {
            ElmeliaLogger.d(TAG, "onAdDisplayNoAd " + adType);

            // With nothing to display, an interstitial reports NO_FILL and a rewarded ad reports
            // INTERNAL_ERROR; banners report nothing.
            if (adType.equals("interstitial")) {
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialFailed(mediator, interstitialAd, LVDOConstants.LVDOErrorCode.NO_FILL);
                }
            } else if (adType.equals("rewardvideo")) {
                if (mMediationRewardVideoListener != null) {
                    mMediationRewardVideoListener.onRewardedVideoShownError(mediator, rewardedAd,
                            LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
                }
            }
        }
    }
}
