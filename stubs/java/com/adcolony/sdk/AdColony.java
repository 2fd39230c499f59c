// Stand-in for the AdColony SDK's AdColony class (ad service, not rebuilt).
package com.adcolony.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    /** When true, every AdColony request answers "not filled". */
    public static boolean noFill = false;

    private static AdColonyAppOptions appOptions;
    static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    /**
     * Both configure overloads ignore the app ID and zone IDs and always return true; the SDK uses
     * them to set up ad serving.
     */
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        appOptions = options;
        return true;
    }

    public static boolean configure(Application application, AdColonyAppOptions options, String appId, String... zoneIds) {
        appOptions = options;
        return true;
    }

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    /** Answers on the main thread: filled with a new ad, or not filled when {@link #noFill} is set. */
    public static boolean requestInterstitial(String zoneId, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onRequestNotFilled(new AdColonyZone());
                } else {
                    listener.onRequestFilled(new AdColonyInterstitial(listener));
                }
            }
        });
        return true;
    }
}
