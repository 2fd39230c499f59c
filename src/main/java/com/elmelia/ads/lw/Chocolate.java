/*
 * Gives apps one static entry point to the SDK by passing calls to SdkCore, UserProfile, GdprStore
 * and ElmeliaLogger. init starts SdkCore only when it is neither initialized nor initializing; a
 * repeated call only logs a warning. The class also keeps one application context in a static
 * field for SDK code that has no Context of its own. The GDPR methods catch every exception and
 * return false or null instead of throwing.
 */
package com.elmelia.ads.lw;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import org.json.JSONObject;

public final class Chocolate {

    private static final String TAG = "Chocolate";

    /**
     * Set only by captureContext and kept for the life of the process; it is null until a non-null
     * context has been captured.
     */
    private static Context applicationContext;

    private Chocolate() {

    }

    @Deprecated
    public static void init(Activity activity, String apiKey, final InitCallback initCallback) {
        // The older overload calls the full init with no ad request options.
        init(activity, apiKey, null, initCallback);
    }

    public static void init(final Activity activity, final String apiKey, final LVDOAdRequest lvdoAdOptions ,
                            final InitCallback initCallback) {

        // This check keeps a second call from starting initialization again while one is still
        // running or already finished.
        if (!SdkCore.instance().isInitialized() && !SdkCore.instance().isInitializing()) {
            SdkCore.instance().initialize(activity, apiKey, lvdoAdOptions, initCallback);
        } else {
            ElmeliaLogger.w(TAG, "init: already initialized or initializing");
        }
    }

    @Deprecated
    public static boolean isInitialized(final Context context) {
        return SdkCore.instance().isInitialized();
    }

    public static boolean isInitialized() {
        return SdkCore.instance().isInitialized();
    }

    /**
     * Keeps the first non-null application context, and later calls never replace it. Every call,
     * even with null, still passes its context to ElmeliaLogger.enable.
     */
    static void captureContext(final Context context) {

        if (applicationContext == null) {
            if (context != null && context.getApplicationContext() != null) {
                applicationContext = context.getApplicationContext();
            }
        }
        ElmeliaLogger.enable(context);
    }

    static Context getApplicationContext() {

        return applicationContext;
    }

    static Resources getResources() {

        // Returns null until captureContext has stored a context, so callers must handle that
        // case.
        if (applicationContext != null) {
            return applicationContext.getResources();
        }
        return null;
    }

    public static String getUserId(final Context context) {

        return UserProfile.getUserId(context);
    }

    public static void setUserId(final Context context, final String userId) {

        UserProfile.setUserId(context, userId);
    }

    public static float getTotalInAppPurchases(final Context context) {

        return UserProfile.getTotalInAppPurchases(context);
    }

    public static void setTotalInAppPurchases(Context context, float totalInAppPurchases) {

        UserProfile.setTotalInAppPurchases(context, totalInAppPurchases);
    }

    public static void setGDPR(final Context context, final boolean isSubjectToGDPR, final String consent) {

        // A failure to store consent is logged and swallowed, so the caller never learns that the
        // write failed.
        try {
            GdprStore.setGDPR(context, isSubjectToGDPR, consent);

        } catch (Exception e) {
            ElmeliaLogger.e(TAG, "setGDPR() failed", e);
        }
    }

    public static boolean isSubjectToGDPR(final Context context) {

        // When the lookup throws, the user is treated as not subject to GDPR.
        try {
            return GdprStore.isSubjectToGDPR(context);

        } catch (Exception exception) {
            ElmeliaLogger.e(TAG, "isSubjectToGDPR failed", exception);
        }

        return false;
    }

    public static String getGDPRConsentString(final Context context) {

        try {
            return GdprStore.getGDPRConsentString(context);

        } catch (Exception exception) {
            ElmeliaLogger.e(TAG, "isGDPRConsentAvailable failed", exception);
        }

        return null;
    }

    public static boolean isGDPRConsentAvailable(final Context context) {

        try {

            // Consent counts as available when a consent string is stored; an empty string still
            // counts, and a lookup error gives false.
            return GdprStore.getGDPRConsentString(context) != null;

        } catch (Exception exception) {
            ElmeliaLogger.e(TAG, "isGDPRConsentAvailable failed", exception);
        }

        return false;
    }

    public static void setCustomSegmentProperty(final Context context, final String key, final String value) {
        SdkCore.setCustomSegmentProperty(context, key, value);
    }

    public static String getCustomSegmentProperty(final Context context, final String key) {
        return SdkCore.getCustomSegmentProperty(context, key);
    }

    public static JSONObject getAllCustomSegmentProperties(final Context context) {
        return SdkCore.getAllCustomSegmentProperties(context);
    }

    public static void deleteCustomSegmentProperty(final Context context, final String key) {
        SdkCore.deleteCustomSegmentProperty(context, key);
    }

    public static void deleteAllCustomSegmentProperties(final Context context) {
        SdkCore.deleteAllCustomSegmentProperties(context);
    }

    public static void enableChocolateTestAds(final boolean enable) {
        // The static flag is set first, so saveTestMode stores the new value.
        SdkCore.testMode = enable;
        SdkCore.saveTestMode();
    }

    public static boolean isTestModeEnabled() {

        return SdkCore.testMode;
    }

    public static void enableLogging(final boolean enable) {

        // This boolean overload switches logging on or off, while captureContext uses the overload
        // that takes a Context.
        ElmeliaLogger.enable(enable);
    }

}
