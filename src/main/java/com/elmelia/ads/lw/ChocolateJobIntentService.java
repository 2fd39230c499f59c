/*
 * Runs background work that prefetches native ads through every configured mediator. It does
 * nothing without a saved API key or network, and it starts controller init when init is neither
 * done nor running, polling once per second for up to 45 seconds. Boot events skip the throttle.
 * Other events need a stored timestamp older than MIN_CHECK_INTERVAL, and the very first one only
 * records the time. The timestamp in default SharedPreferences is the only state kept between
 * runs; after it is updated, each mediator id's partner list goes to a mediator built from its
 * first partner.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.JobIntentService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChocolateJobIntentService extends JobIntentService {
    private static final String TAG = "ChocolateJobIntentService";

    // minimum time between two background checks
    private static final long MIN_CHECK_INTERVAL = 30 * 60 * 1000;
    /**
     * Key in default SharedPreferences; its value is the epoch millis of the last run that passed
     * the throttle, or is absent before the first run.
     */
    private static final String BACKGROUND_TIMESTAMP = "com.elmelia.ads.lw.BG_TIMESTAMP";

    /**
     * JobIntentService expects the same job id on every enqueue for a given class, so this value
     * stays fixed.
     */
    private static final int JOB_ID = 1000;

    /**
     * Callers enqueue through here; the work intent's action later decides whether throttling
     * applies.
     */
    static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, ChocolateJobIntentService.class, JOB_ID, work);
    }

    /**
     * Returns 0 both when nothing is stored and when reading throws, so a failed read is handled
     * like a first run.
     */
    private long getLastBackgroundCheckTimestamp(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getLong(BACKGROUND_TIMESTAMP, 0);
        } catch (Exception e) {
            ElmeliaLogger.e(TAG, "getLastBackgroundCheckTimestamp() failed", e);
            return 0;
        }
    }

    /**
     * apply() writes to disk in the background, but the new value is visible at once to later
     * reads from the same preferences.
     */
    private void markBackgroundCheckTimeStamp(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(BACKGROUND_TIMESTAMP, System.currentTimeMillis());
            editor.apply();
        } catch (Exception e) {
            ElmeliaLogger.e(TAG, "markBackgroundCheckTimeStamp() failed", e);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            // Without a key the method returns before any timestamp is written, so the run does
            // not count toward the interval.
            if (LVDOAdUtil.getLastApiKey(this) == null) {
                ElmeliaLogger.e(TAG, "Cannot do any work until API KEY has been saved via init");
                return;
            }

            if (!LVDOAdUtil.isInternetAvailable(this)) {
                ElmeliaLogger.d(TAG, "network not available, cannot do work.");
                return;
            }

            // Shared with InitWaitCallback; the loop below polls it to decide when to stop
            // waiting.
            final AtomicBoolean isInitCompleted = new AtomicBoolean(false);

            // If init is already running, this run does not wait, and the isInitialized check
            // further down may end it early.
            if (!ChocolateController.getInstance().isInitialized() &&
                    !ChocolateController.getInstance().isInitializing()) {
                ChocolateController.getInstance().init(getApplication(),
                        getApplicationContext(),
                        LVDOAdUtil.getLastApiKey(this),
                        new InitWaitCallback(this, isInitCompleted));

                // wait up to 45 seconds for init to complete
                int count = 0;
                // After 45 one-second sleeps the loop stops even if init has not completed, and
                // the method carries on to the throttle checks.
                while (!isInitCompleted.get() && (count < 45)) {
                    ElmeliaLogger.d(TAG, "Wait for init to complete");
                    Thread.sleep(1000);
                    count++;
                }
            }
        } catch (Exception e) {
            // Exceptions here, including an interrupted sleep, are only logged; the method then
            // continues with the throttle checks.
            ElmeliaLogger.e(TAG, "Failed in boot completed: ", e);
        }

        boolean isBootEvent = false;
        try {
            // A null intent or action throws inside the try and is treated as a non-boot event.
            isBootEvent = intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED);
        } catch (Exception e) {
        }

        // The first non-boot event only records the current time, so real work waits for a later
        // event more than 30 minutes on.
        if (!isBootEvent && (0 == getLastBackgroundCheckTimestamp(this))) {
            markBackgroundCheckTimeStamp(this);
            ElmeliaLogger.d(TAG, "Too soon. Wait until the next screen event.");
            return;
        }

        // Example: stored 1,000,000 and now 2,000,000 gives 1,000,000, which is at most 1,800,000,
        // so the run is skipped; at 2,800,001 it proceeds.
        if (!isBootEvent && ((System.currentTimeMillis() -
                getLastBackgroundCheckTimestamp(this)) <= MIN_CHECK_INTERVAL)) {
            ElmeliaLogger.d(TAG, "Too soon to do any work.");
            return;
        }

        // The timestamp is updated before the init check, so a run that then finds the controller
        // uninitialized still starts a new interval.
        markBackgroundCheckTimeStamp(this);

        if (ChocolateController.getInstance().isInitialized()) {
            ElmeliaLogger.d(TAG, "Chocolate is initialized. Do work.");
        } else {
            ElmeliaLogger.d(TAG, "Chocolate is not initialized");
            return;
        }

        // Keys are mediator ids; the first partner in each list decides which mediator gets
        // created.
        Map<String, List<Partner>> partnerMap = ChocolateController.getInstance().getPartnerMap();

        if ((null == partnerMap) || partnerMap.isEmpty()) {
            ElmeliaLogger.e(TAG, "Chocolate is initialized. Mediators map is empty.");
            return;
        }

        try {
            for (String mediatorId : partnerMap.keySet()) {
                List<Partner> partnerList = partnerMap.get(mediatorId);
                // An empty list throws here; the outer catch logs it and skips every remaining
                // mediator.
                Mediator mediator = MediatorFactory.create(partnerList.get(0),
                        this);
                if (mediator != null) {
                    // This inner catch keeps one mediator's failed prefetch from stopping the
                    // others.
                    try {
                        mediator.nativePrefetch(this, partnerList);
                    } catch (Throwable e) {
                        ElmeliaLogger.e(TAG, "mediator.nativePrefetch failed: " +
                                ClassNames.getClassName(mediator), e);
                    }
                }
            }

        } catch (Throwable e) {
            ElmeliaLogger.e(TAG, "Background work failed: ", e);
        }
    }
}
