/*
 * Adapts AdColony native ad view callbacks to BaseAdListener's handlers. Clicks, closes and fills
 * are forwarded with the ad view, a no-fill is reported as NO_FILL, and a finished video is only
 * logged. The constructor creates the single inner listener instance and keeps it in
 * nativeListener.
 */
package com.elmelia.ads.lw;

import android.util.Log;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyNativeListener extends BaseAdListener {
    private static final String TAG = "AdColonyNativeListener";
    NativeListener nativeListener;

    class NativeListener extends AdColonyNativeAdViewListener {
        @Override
        public void onClicked(AdColonyNativeAdView ad) {
            Log.d(TAG,"AdColonyNativeAdView onClicked");
            onNativeAdClicked(ad);
        }

        @Override
        public void onClosed(AdColonyNativeAdView ad) {
            Log.d(TAG,"AdColonyNativeAdView onClosed");
            onNativeAdClosed(ad);
        }

        @Override
        public void onNativeVideoFinished(AdColonyNativeAdView ad) {
            Log.d(TAG,"AdColonyNativeAdView onFinished");
        }

        @Override
        public void onRequestFilled(AdColonyNativeAdView ad) {
            onNativeLoaded(ad);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            Log.d(TAG,"onRequestNotFilled");
            // No ad view exists on a no-fill, so the mediator's own view is passed with the
            // NO_FILL code.
            onNativeAdFailed(mMediator.getView(),LVDOConstants.LVDOErrorCode.NO_FILL);
        }

    }

    AdColonyNativeListener(Mediator mediator, Partner partner, MediationBannerListener listener) {
        super(mediator, partner, listener);
        nativeListener = new NativeListener();
    }
}
