/*
 * Saves and reads the GDPR flag and consent string in the default SharedPreferences, so they
 * persist across app starts. Both are written in one apply. With nothing saved, the flag reads
 * false and the consent reads null.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the user is subject to GDPR and the consent string, kept in the app's SharedPreferences.
 */
class GdprStore {

    private static final String SUBJECT = "com.elmelia.ads.lw.GDPR_SUBJECT";
    private static final String CONSENT = "com.elmelia.ads.lw.GDPR_CONSENT";

    static void setGDPR(Context context, boolean isSubjectToGDPR, String consent) {
        // apply writes to disk in the background, but reads in the same process see the new values
        // at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(SUBJECT, isSubjectToGDPR).putString(CONSENT, consent).apply();
    }

    static boolean isSubjectToGDPR(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SUBJECT, false);
    }

    static String getGDPRConsentString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(CONSENT, null);
    }
}
