/*
 * Shows an AppLovin native ad as a 300x250 dp card and reports its load, failure and click events
 * to the mediation layer through BaseAdListener. When the SDK delivers ads, the first one is
 * taken, the card is inflated, and the card is saved with the mediator at once, while the ad's
 * resources are precached with this object as the listener. Once video precaching succeeds, a task
 * on the main thread fills the title, description, icon, star rating and media view, then hands
 * the ad to the mediator. A load failure or a video precache failure becomes a mediation error
 * code through sendErrorCodes.
 */
package com.elmelia.ads.lw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.elmelia.ads.lw.applovin.R;

import java.util.List;

class ApplovinNativeAdListener extends BaseAdListener implements AppLovinNativeAdLoadListener,
        AppLovinNativeAdPrecacheListener, AppLovinPostbackListener {

    /**
     * Shared by the icon and the media view, so a tap on either reports the same click and opens
     * the same target.
     */
    private View.OnClickListener onClickListener = (new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            launchTarget();
        }
    });
    /**
     * Serves both as the index of the ad that is used and as the error code passed when rendering
     * fails, which sendErrorCodes maps to INTERNAL_ERROR.
     */
    private static final int ZERO = 0;
    private static final String TAG = "AppLovinMediator";
    private AppLovinSdk mAppLovinSdk;
    private AppLovinNativeAd mNativeAd;
    private Activity mActivity;
    /**
     * The view fields below are set only by setUpNativeAdView, so the rendering task depends on
     * onNativeAdsLoaded having run first.
     */
    private ImageView mAdIcon;
    private ApplovinNativeMediaView mNativeMediaView;
    private TextView mAdTitle;
    private TextView mAdDescription;
    private ImageView mRating;

    ApplovinNativeAdListener(final Mediator mediator, final Partner partner, final MediationBannerListener adListener, AppLovinSdk appLovinSdk, Context context) {
        super(mediator, partner, adListener);

        mAppLovinSdk = appLovinSdk;
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        mActivity = (Activity) context;
    }

    // AppLovin SDK precache callbacks
    @Override
    public void onNativeAdImagePrecachingFailed(final AppLovinNativeAd ad, final int errorCode) {
        // Image precache failures and successes are only logged and never reported as an ad
        // failure; only the video callbacks affect the outcome.
        ElmeliaLogger.e(TAG, "Native ad failed to pre cache images with error code " + errorCode);
    }

    @Override
    public void onNativeAdImagesPrecached(final AppLovinNativeAd ad) {
        ElmeliaLogger.d(TAG, "Native ad pre cached images..");
    }

    @Override
    public void onNativeAdVideoPrecachingFailed(final AppLovinNativeAd ad, int errorCode) {

        ElmeliaLogger.e(TAG, "Native ad failed to pre cache video with error code " + errorCode);
        sendErrorCodes(errorCode);
    }

    @Override
    public void onNativeAdVideoPreceached(final AppLovinNativeAd ad) {
        ElmeliaLogger.d(TAG, "Native ad pre cached videos..");

        // The SDK callback may arrive off the UI thread, so all view updates are posted to the
        // Activity's main looper.
        new Handler(mActivity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ElmeliaLogger.d(TAG, "Native ad rendered..");
                try {
                    mAdTitle.setText(mNativeAd.getTitle());
                    mAdDescription.setText(mNativeAd.getDescriptionText());
                    // The icon is loaded from its URL and sized to 50 dp in pixels.
                    AppLovinSdkUtils.safePopulateImageView(mAdIcon, Uri.parse(mNativeAd.getIconUrl()), AppLovinSdkUtils.dpToPx(mActivity, 50));

                    mRating.setImageDrawable(getStarRatingDrawable(mNativeAd.getStarRating()));


                    // The media view gets its ad, state, SDK and UI handler before setUpView and
                    // autoplayVideo run, because both of those use them.
                    mNativeMediaView.setAd(mNativeAd);
                    mNativeMediaView.setCustomViewState(new ApplovinCustomViewState());
                    mNativeMediaView.setSdk(mAppLovinSdk);
                    mNativeMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
                    mNativeMediaView.setUpView(mActivity);
                    mNativeMediaView.autoplayVideo();
                    ((AppLovinMediator) mMediator).setNativeAd(mNativeAd);
                } catch (Exception e) {
                    ElmeliaLogger.e(TAG, "onNativeAdVideoPreceached() failed: " + e.getMessage());
                    // Any exception while rendering, including a missing star drawable, is sent
                    // through the video failure path with code 0, which ends as INTERNAL_ERROR.
                    onNativeAdVideoPrecachingFailed(mNativeAd, ZERO);
                }
            }
        });
    }

    /**
     * Maps AppLovin codes to mediation errors: 204 gives NO_FILL, -900 gives INVALID_REQUEST, -103
     * gives NETWORK_ERROR, and any other code gives INTERNAL_ERROR, for example 0 from a render
     * failure.
     */
    private void sendErrorCodes(int errorCode) {

        switch (errorCode) {
            case 204:
                onNativeAdFailed(mMediator.getView(), LVDOConstants.LVDOErrorCode.NO_FILL);
                break;
            case -900:
                onNativeAdFailed(mMediator.getView(), LVDOConstants.LVDOErrorCode.INVALID_REQUEST);
                break;
            case -103:
                onNativeAdFailed(mMediator.getView(), LVDOConstants.LVDOErrorCode.NETWORK_ERROR);
                break;
            default:
                onNativeAdFailed(mMediator.getView(), LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
                break;


        }
    }


    // Ad Load failed for applovin sdk
    @Override
    public void onNativeAdsFailedToLoad(final int error) {

        ElmeliaLogger.e(TAG, "Native ad is failed to load with error code.." + error);
        sendErrorCodes(error);
    }

    /**
     * Called when the native ad is loaded but its assets are not retrieved yet.
     * Builds the ad view and starts precaching the ad's resources.
     *
     * @param nativeAds the loaded native ads; the first one is used
     */
    @Override
    public void onNativeAdsLoaded(final List nativeAds) {
        ElmeliaLogger.d(TAG, "Native ad is loaded but assets not retrieved yet..");

        // Expects at least one ad in the list and ignores all ads after the first.
        mNativeAd = (AppLovinNativeAd) nativeAds.get(ZERO);
        setUpNativeAdView();

        // Passing this as the listener routes the precache results to the image and video
        // callbacks above.
        mAppLovinSdk.getNativeAdService().precacheResources(mNativeAd, this);
    }

    private Drawable getStarRatingDrawable(final float rating) {
        // The drawable name comes from the rating's decimal text; a rating of 4.5 becomes "4.5"
        // and then applovin_star_sprite_4_5.
        String resourceName = "applovin_star_sprite_" + Float.toString(rating).replace(".", "_");

        ElmeliaLogger.e(TAG, "Resource Name ::::::::::: " + resourceName);
        // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws,
        // which the caller's catch handles.
        int id = mActivity.getResources().getIdentifier(resourceName, "drawable", mActivity.getPackageName());

        // On API 22 and above the overload that takes the Activity theme is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return mActivity.getResources().getDrawable(id, mActivity.getTheme());
        }

        return mActivity.getResources().getDrawable(id);
    }


    private void setUpNativeAdView() {
        // Wrap the 300x250 native ad view in a white container and save it with the mediator
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View adView = inflater.inflate(R.layout.applovin_native_ad_view, null, false);

        mNativeMediaView = adView.findViewById(R.id.mediaView);
        mAdDescription = adView.findViewById(R.id.adDescription);
        mAdTitle = adView.findViewById(R.id.adTitle);
        mRating = adView.findViewById(R.id.adRating);

        mAdIcon = adView.findViewById(R.id.adIcon);
        setOnClickListeners();

        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        // The card is fixed at 300x250 dp; at a density of 2.0 that gives 600x500 pixels.
        int height = Math.round(metrics.density * 250);
        int width = Math.round(metrics.density * 300);

        final RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(width, height);
        contentViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(contentViewLayoutParams);

        // A full-width white RelativeLayout holds the card, and CENTER_IN_PARENT centres the card
        // inside it.
        final RelativeLayout parentView = new RelativeLayout(mActivity);
        final RelativeLayout.LayoutParams parentViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentViewLayoutParams.addRule(RelativeLayout.END_OF);
        parentView.setLayoutParams(parentViewLayoutParams);
        parentView.setBackgroundColor(Color.WHITE);
        parentView.addView(adView);


        // The view is saved before any asset is loaded, so the mediator holds it while its fields
        // are still empty.
        mMediator.saveView(parentView);
    }

    private void setOnClickListeners() {
        mAdIcon.setOnClickListener(onClickListener);
        mNativeMediaView.setOnClickListener(onClickListener);
    }

    private void launchTarget() {
        // Taps before an ad is loaded are ignored; otherwise the click is reported before the
        // target is opened.
        if (mNativeAd != null) {
            onNativeAdClicked(mMediator.getView());
            mNativeAd.launchClickTarget(mActivity);
        }
    }

    @Override
    public void onPostbackSuccess(String url) {
        // Postback results are only logged.
        ElmeliaLogger.d(TAG, "on Post back Success with url : " + url);
    }

    @Override
    public void onPostbackFailure(String url, int errorCode) {
        ElmeliaLogger.e(TAG, "onPostbackFailure. url:" + url + " error code: " + errorCode);

    }

}
