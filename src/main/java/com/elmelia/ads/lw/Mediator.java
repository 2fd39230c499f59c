/*
 * Base class for every network mediator. It holds the partner being tried, the request taken from
 * sNextRequest at construction, one listener per ad type, and a queue of related partners to fall
 * back on. The owning ad sets the listener field for its type, then calls the matching load and
 * show methods, and network callbacks report back through that listener. The defaults answer
 * pre-roll with INVALID_REQUEST, allow concurrent requests and treat a saved view as ready.
 */
package com.elmelia.ads.lw;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base of the network mediators. An ad sets the listener of its ad type, then calls load and show.
 */
abstract class Mediator {

    private static final String TAG = "Mediator";

    /** Highest floor first. */
    static final Comparator<Partner> partnerComparator = new Comparator<Partner>() {
        @Override
        public int compare(Partner first, Partner second) {
            // Comparing second to first sorts in descending order: floors 2.5, 1.0 and 4.0 sort as
            // 4.0, 2.5, 1.0. Float.compare counts NaN as the highest value, so a NaN floor sorts
            // first.
            return Float.compare(second.getFloor(), first.getFloor());
        }
    };

    /** Set by init; networks that configure with the Application use it outside an Activity. */
    static Application application;

    /** The request the next mediator is built for; MediatorFactory sets it around the constructor. */
    static LVDOAdRequest sNextRequest;

    /**
     * RewardedListener replaces this when it falls back to the next related partner, so it names
     * the placement currently loading.
     */
    Partner mPartner;
    final Context mContext;
    LVDOAdRequest mLvdoAdRequest;
    MediationInterstitialListener mInterstitialListener;
    MediationRewardVideoListener mMediationRewardVideoListener;
    MediationBannerListener mBannerListener;
    MediationPrerollListener mPrerollVideoListener;
    /**
     * RewardedListener subtracts this from the current time to get the no-fill elapsed time; it is
     * 0 until something sets it.
     */
    long startTime;
    /**
     * Only MediatorFactory's two-argument create sets this to true.
     */
    boolean prefetch;

    private final LinkedList<Partner> relatedPartners = new LinkedList<>();
    private View view;

    Mediator(Partner partner, Context context) {
        mPartner = partner;
        mContext = context;
        // Reads the static that MediatorFactory hands over; a mediator built any other way gets
        // whatever sNextRequest holds at that moment, normally null.
        mLvdoAdRequest = sNextRequest;
    }

    /** The other partners of this network to try, in turn, for the same request. */
    final LinkedList<Partner> getRelatedPartners() {
        // Returns the live list rather than a copy, so a caller's removeFirst consumes it;
        // RewardedListener does this on each failed load.
        return relatedPartners;
    }

    final void saveView(View view) {
        this.view = view;
    }

    final View getView() {
        return view;
    }

    /** True when built for the background prefetch rather than for an app's request. */
    final boolean isPrefetch() {
        return prefetch;
    }

    final boolean isTestModeEnabled() {
        // Reads the process-wide flag that SdkCore loads during init, so every mediator sees the
        // same value.
        return SdkCore.testMode;
    }

    void sendNoFillTracker(Context context, Mediator mediator, Partner partner, int elapsedMillis) {
        // Only logs; elapsedMillis is whatever the caller measured, in milliseconds.
        ElmeliaLogger.d(TAG, "no fill from " + partner.getPartnerName() + " " + partner.getAdUnitId()
                + " after " + elapsedMillis + " ms");
    }

    protected abstract void init(Context context, List<Partner> partners);

    protected abstract void clear();

    protected abstract void pause();

    protected abstract void resume();

    protected abstract void showBannerAd();

    protected abstract void showNativeAd();

    protected abstract void showPushdownAd();

    protected abstract void loadInterstitialAd();

    protected abstract void loadRewardedAd();

    protected abstract void showInterstitialAd();

    protected abstract void showRewardedAd();

    protected boolean isAdReadyToShow() {
        // Ready once saveView has stored a view; a subclass that never saves a view must override
        // this to report ready at all.
        return view != null;
    }

    protected boolean isConcurrentRequestAllowed(String adType) {
        return true;
    }

    /** Ready unless the user is subject to GDPR and no consent string is stored. */
    protected boolean isGDPRReady() {
        // When the user is not subject to GDPR, the consent check is skipped.
        return !Chocolate.isSubjectToGDPR(mContext) || Chocolate.isGDPRConsentAvailable(mContext);
    }

    protected int minSDKIntVersion() {
        // API level 14 is the default minimum; a subclass overrides this to demand a higher level.
        return Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    protected void loadPreRollAd() {
        if (mPrerollVideoListener != null) {
            // The default for networks without pre-roll: the listener hears INVALID_REQUEST at
            // once, on the calling thread, with whatever view was saved, possibly null.
            mPrerollVideoListener.onPrerollAdFailed(this, view, LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
        }
    }

    protected void showPreRollAd(PreRollVideoAd preRollVideoAd) {
        if (mPrerollVideoListener != null) {
            mPrerollVideoListener.onPrerollAdFailed(this, view, LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
        }
    }

    /** Networks that prefetch while they initialize prefetch again through init. */
    protected void nativePrefetch(Context context, List<Partner> partners) {
        init(context, partners);
    }
}
