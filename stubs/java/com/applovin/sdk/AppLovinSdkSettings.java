// Stand-in for the AppLovin SDK's AppLovinSdkSettings class (ad service, not rebuilt).
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
