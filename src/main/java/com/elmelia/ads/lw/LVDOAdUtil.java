/*
 * Small shared helpers: read back the API key that SdkCore.init stores in the default shared
 * preferences, check the active network, and run code on the main thread.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

class LVDOAdUtil {

    /**
     * Preference key under which SdkCore.init saves the API key; reading and writing must use this
     * same key.
     */
    static final String API_KEY = "com.elmelia.ads.lw.API_KEY";

    /**
     * The API key the last init saved, or null before any init.
     */
    static String getLastApiKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(API_KEY, null);
    }

    static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check has to
        // come before isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; a posted runnable runs
        // later, after the caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
