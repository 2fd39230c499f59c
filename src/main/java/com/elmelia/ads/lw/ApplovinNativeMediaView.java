/*
 * Holds the AppLovin ad, SDK, UI handler and playback state, all injected by setters after the
 * view is inflated. setAd must run before setUpView, which uses the ad's title as the content
 * description. setCustomViewState must run before autoplayVideo, which writes into that state.
 */
package com.elmelia.ads.lw;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;

/**
 * The media area of the AppLovin native ad view (R.id.mediaView). It holds the ad and its playback
 * state; the native ad API in use exposes no video, so autoplay only records that it ran.
 */
public class ApplovinNativeMediaView extends FrameLayout {

    private AppLovinNativeAd ad;
    private ApplovinCustomViewState customViewState;
    private AppLovinSdk sdk;
    private Handler uiHandler;

    public ApplovinNativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setAd(AppLovinNativeAd ad) {
        this.ad = ad;
    }

    void setCustomViewState(ApplovinCustomViewState state) {
        customViewState = state;
    }

    void setSdk(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    void setUpView(Activity activity) {
        setContentDescription(ad.getTitle());
    }

    void autoplayVideo() {
        // The state object belongs to whoever passed it in, so that caller sees the flag change.
        customViewState.autoplayed = true;
    }
}
