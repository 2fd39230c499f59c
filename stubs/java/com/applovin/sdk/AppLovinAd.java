// Stand-in for the AppLovin SDK's AppLovinAd interface (ad service, not rebuilt).
package com.applovin.sdk;

public interface AppLovinAd {

    AppLovinAdType getType();
}
