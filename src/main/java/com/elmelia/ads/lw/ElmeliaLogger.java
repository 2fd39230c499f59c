/*
 * Gates every log call on one static flag. enable(boolean) sets the flag and also saves it, and
 * enable(Context) reloads it from SharedPreferences. A saved setting takes effect in a new process
 * only after enable(Context) has run.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * The package's logging to android.util.Log, off unless enabled. The setting is kept in the app's
 * SharedPreferences so it lasts across starts.
 */
public final class ElmeliaLogger {

    private static final String LOGGING = "com.elmelia.ads.lw.LOGGING";
    private static boolean enabled;

    private ElmeliaLogger() {
    }

    public static void enable(boolean enable) {
        enabled = enable;
        // With no application context yet, the setting applies to this process only and is not
        // stored.
        Context context = Chocolate.getApplicationContext();
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(LOGGING, enable).apply();
        }
    }

    /**
     * Takes up the stored setting from the context's preferences; null changes nothing.
     */
    static void enable(Context context) {
        if (context != null) {
            // The in-memory value is the default, so a missing key leaves it unchanged.
            enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LOGGING, enabled);
        }
    }

    static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    static void w(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    static void e(String tag, String msg, Throwable t) {
        if (enabled) Log.e(tag, msg, t);
    }
}
