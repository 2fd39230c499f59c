// Stand-in for the AppLovin SDK's AppLovinSdk class (ad service, not rebuilt).
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {

    /** When true, every AppLovin load (rewarded, native) answers "no fill" (code 204). */
    public static boolean noFill = false;

    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        // A new instance on every call, unlike AppLovin's getInstance, which keeps one instance
        // per SDK key.
        return new AppLovinSdk();
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
