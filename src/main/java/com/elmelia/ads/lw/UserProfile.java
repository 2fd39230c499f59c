/*
 * Reads and writes two values in the default SharedPreferences under package-qualified keys: a
 * user id string and a running in-app purchase total stored as a float. Every call fetches the
 * preferences again, so the class holds no state of its own.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * User id and in-app purchase total, kept in the app's SharedPreferences.
 */
class UserProfile {

    private static final String USER_ID = "com.elmelia.ads.lw.USER_ID";
    private static final String TOTAL_IAP = "com.elmelia.ads.lw.TOTAL_IAP";

    static String getUserId(Context context) {
        // Returns null until setUserId has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_ID, null);
    }

    static void setUserId(Context context, String userId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_ID, userId).apply();
    }

    static float getTotalInAppPurchases(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(TOTAL_IAP, 0f);
    }

    static void setTotalInAppPurchases(Context context, float total) {
        // apply writes to disk in the background, but a later read in the same process already
        // sees the new total.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(TOTAL_IAP, total).apply();
    }
}
