// Stand-in for the legacy Criteo SDK's Criteo class (ad service, not rebuilt).
package com.criteo;

import android.content.Context;

public class Criteo {

    /** When true, every Criteo request answers "request failed" (no fill). */
    public static boolean noFill = false;

    public enum ADType {
        INTERSTITIAL,
        BANNER,
        NATIVE
    }

    public interface OnCriteoAdListener {

        void onAdFetched(ADType type);

        void onAdRequest(ADType type);

        void onAdRequestFiltered(ADType type);

        void onAdRequestFailed(ADType type);

        void onAdClicked(ADType type);

        void onAdDisplayed(ADType type);

        void onAdClosed(ADType type);

        void onAdDisplayNoAd(ADType type);
    }

    private Criteo() {
    }

    public static void initialize(Context context) {
    }
}
