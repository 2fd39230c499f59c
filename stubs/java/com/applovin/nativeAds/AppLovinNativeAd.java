// Stand-in for the AppLovin SDK's AppLovinNativeAd interface (ad service, not rebuilt).
package com.applovin.nativeAds;

import android.content.Context;

public interface AppLovinNativeAd {

    String getTitle();

    String getDescriptionText();

    String getIconUrl();

    float getStarRating();

    void launchClickTarget(Context context);
}
