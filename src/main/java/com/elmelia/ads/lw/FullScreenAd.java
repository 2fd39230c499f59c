/*
 * Runs a waterfall across partners. loadAd copies the waterfall for the ad type, and loadNext
 * builds a mediator for each partner, skipping those that are null, need a newer Android or are
 * not GDPR-ready, and passes the first usable one to the subclass's load. Results come back
 * through loaded and failed, which compare the caller with mLoading so that stale results are
 * ignored. App events are posted to the main handler and reach dispatch there. A mediator moves
 * from mLoading to mLoaded to mShown.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * The waterfall behind LVDOInterstitialAd and LVDORewardedAd: tries the partners of its ad type in
 * turn until one loads, and passes the events on to the app on the main thread. Load results count
 * only from the mediator now loading; show events come from whichever mediator shows.
 */
abstract class FullScreenAd {

    private static final String TAG = "FullScreenAd";

    /**
     * Event codes passed from post to dispatch.
     */
    static final int LOADED = 0, FAILED = 1, SHOWN = 2, SHOWN_ERROR = 3, CLICKED = 4, COMPLETED = 5, DISMISSED = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mAdUnitId;
    private final String mAdType;
    private LinkedList<Partner> mPartners;
    private LVDOAdRequest mRequest;
    /**
     * Error of the latest partner that was tried and failed. It starts as NO_FILL, so an empty or
     * fully skipped waterfall still fails with a code.
     */
    private LVDOConstants.LVDOErrorCode mLastError;
    Mediator mLoading;
    Mediator mLoaded;
    Mediator mShown;

    FullScreenAd(Context context, String adUnitId, String adType) {
        mContext = context;
        mAdUnitId = adUnitId;
        mAdType = adType;
    }

    /** Sets this ad as the mediator's listener and starts its load. */
    abstract void load(Mediator mediator);

    abstract void show(Mediator mediator);

    /** Calls the app's listener; runs on the main thread. */
    abstract void dispatch(int event, LVDOConstants.LVDOErrorCode errorCode);

    /**
     * Starts a fresh waterfall; ignored while one is still loading. An ad being shown keeps
     * reporting its events.
     */
    public void loadAd(LVDOAdRequest request) {
        if (mLoading != null) {
            ElmeliaLogger.d(TAG, "loadAd: a load is pending for " + mAdUnitId);
            return;
        }
        mRequest = request;
        mLoaded = null;
        mLastError = LVDOConstants.LVDOErrorCode.NO_FILL;
        // A copy, so removing partners as they are tried leaves SdkCore's list intact.
        mPartners = new LinkedList<>(SdkCore.instance().getWaterfall(mContext, mAdType));
        loadNext();
    }

    private void loadNext() {
        while (!mPartners.isEmpty()) {
            Mediator mediator = MediatorFactory.create(mPartners.removeFirst(), mContext, mRequest);
            // A skipped partner leaves mLastError unchanged, so the error reported is always from
            // a partner that was actually tried.
            if (mediator == null || Build.VERSION.SDK_INT < mediator.minSDKIntVersion() || !mediator.isGDPRReady()) {
                continue;
            }
            mLoading = mediator;
            load(mediator);
            return;
        }
        // Cleared before posting, so a loadAd made from the FAILED callback can start a new
        // waterfall.
        mLoading = null;
        post(FAILED, mLastError);
    }

    final void loaded(Mediator mediator) {
        // After destroyView clears mLoading, a late fill from that mediator is dropped here.
        if (mediator != mLoading) return;
        mLoading = null;
        mLoaded = mediator;
        post(LOADED, null);
    }

    /** A failed load moves on to the next partner; a failure of the shown ad is a show error. */
    final void failed(Mediator mediator, LVDOConstants.LVDOErrorCode errorCode) {
        if (mediator == mLoading) {
            ElmeliaLogger.d(TAG, "no fill from " + ClassNames.getClassName(mediator) + ": " + errorCode);
            mLastError = errorCode;
            loadNext();
        } else if (mediator == mShown) {
            // Failures from any other mediator, such as one that loaded but was never shown, are
            // ignored.
            post(SHOWN_ERROR, errorCode);
        }
    }

    final void post(final int event, final LVDOConstants.LVDOErrorCode errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(event, errorCode);
            }
        });
    }

    /** Shows the loaded ad; does nothing when none is loaded. */
    public void show() {
        if (mLoaded == null) return;
        // mLoaded is cleared, so a second show without a new load does nothing.
        mShown = mLoaded;
        mLoaded = null;
        show(mShown);
    }

    public void pause() {
        if (current() != null) current().pause();
    }

    public void resume() {
        if (current() != null) current().resume();
    }

    public void destroyView() {
        if (current() != null) current().clear();
        mLoading = null;
        mLoaded = null;
    }

    private Mediator current() {
        // The mediator in the latest stage still held: the one loading, then the one loaded, then
        // the one shown.
        return mLoading != null ? mLoading : mLoaded != null ? mLoaded : mShown;
    }
}
