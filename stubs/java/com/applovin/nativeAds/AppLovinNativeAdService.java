// Stand-in for the AppLovin SDK's AppLovinNativeAdService class (ad service, not rebuilt).
package com.applovin.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {

    /** Made by AppLovinSdk.getNativeAdService(). */
    public AppLovinNativeAdService() {
    }

    /** Answers on the main thread: count ads, or code 204 (no fill) when {@link AppLovinSdk#noFill} is set. */
    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AppLovinSdk.noFill) {
                    listener.onNativeAdsFailedToLoad(204);
                    return;
                }
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new StandInNativeAd());
                }
                listener.onNativeAdsLoaded(ads);
            }
        });
    }

    /** Reports the images, then the video, as precached, on the main thread. */
    public void precacheResources(final AppLovinNativeAd ad, final AppLovinNativeAdPrecacheListener listener) {
        // Reports success without downloading anything, unlike the SDK, so the precaching failure
        // callbacks never fire.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdImagesPrecached(ad);
                listener.onNativeAdVideoPreceached(ad);
            }
        });
    }

    /** A native ad with fixed texts; no image or click target is fetched. */
    private static class StandInNativeAd implements AppLovinNativeAd {

        @Override
        public String getTitle() {
            return "AppLovin";
        }

        @Override
        public String getDescriptionText() {
            return "Sponsored";
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public float getStarRating() {
            return 5.0f;
        }

        @Override
        public void launchClickTarget(Context context) {
        }
    }
}
