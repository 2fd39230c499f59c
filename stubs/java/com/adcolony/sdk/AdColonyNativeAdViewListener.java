// Stand-in for the AdColony SDK's AdColonyNativeAdViewListener class (ad service, not rebuilt).
package com.adcolony.sdk;

public abstract class AdColonyNativeAdViewListener {

    public abstract void onRequestFilled(AdColonyNativeAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onClicked(AdColonyNativeAdView ad) {
    }

    public void onClosed(AdColonyNativeAdView ad) {
    }

    public void onNativeVideoFinished(AdColonyNativeAdView ad) {
    }
}
