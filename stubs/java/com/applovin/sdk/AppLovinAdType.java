// Stand-in for the AppLovin SDK's AppLovinAdType class (ad service, not rebuilt).
package com.applovin.sdk;

public class AppLovinAdType {

    public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType("INCENTIVIZED");

    private final String label;

    private AppLovinAdType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
