/*
 * Adapts the Google Mobile Ads SDK to the Mediator contract for interstitial, rewarded, banner,
 * native and preroll ads. Interstitial and rewarded ads live in static fields shared by every
 * instance, so a prefetch or an earlier load can leave a loaded ad that a later load call reuses
 * instead of requesting again. The load methods fold the current partner into the related
 * partners, sort them with partnerComparator, keep the sorted copy in originalPartners and request
 * the first one. getPartner later maps a cached ad's unit id back to its partner. The
 * child-directed flag read in the constructor shapes every request and preroll URL.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleMediator extends Mediator {

	private static final String TAG = "GoogleMediator";
	/**
	 * Compared ignoring case against the COPPA config, so "true" or "TRUE" also mark a request as
	 * child-directed.
	 */
	private static final String TRUE = "True";

	RewardItem 			rewardItem;
	VideoController 	mVideoController;
	AdView 				bannerAdView;

	// partners' info holders
	private List<Partner> originalPartners 	= 	new ArrayList<Partner>(3);

	/**
	 * Raw COPPA config string from the ad request; null leaves the child-directed tag unset on
	 * every request and URL.
	 */
	private String childTargeted;

	boolean isInterstitialClicked;
	boolean isRewarded;
	boolean isBannerClicked;
	/**
	 * Unit ids of the ads held in the static fields below, used to find the partner a cached ad
	 * belongs to; each is reset to null together with its ad when a load throws.
	 */
	static String sInterstitialAdUnitId;
	static String sRewardedAdUnitId;

	/**
	 * Static so an ad prefetched or loaded by one mediator instance can be shown by another.
	 */
	static InterstitialAd sInterstitialAd;
	static RewardedVideoAd sRewardedVideoAd;

	public GoogleMediator(Partner partner, Context context){
		super(partner,context);
		ElmeliaLogger.d(TAG, "[new instantiation] GoogleMediator(partner, context)");

		if(mLvdoAdRequest != null && mLvdoAdRequest.getCOPPAConfig() != null ){
			childTargeted = mLvdoAdRequest.getCOPPAConfig();

		}

	}

	/**
	 * Three outcomes: a config equal to "True" ignoring case tags the request child-directed, any
	 * other non-null value tags it not child-directed, and null sends no tag at all.
	 */
	private AdRequest getAdRequest() {
	    if (childTargeted != null) {
            if (childTargeted.equalsIgnoreCase(TRUE))
                return new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
            else
                return new AdRequest.Builder().tagForChildDirectedTreatment(false).build();
        }
        return new AdRequest.Builder().build();
    }

	private String getAdType(){

		if(mPartner != null && mPartner.getType() != null )
			return mPartner.getType();

		// Empty string rather than null, so callers can call equals on the result.
		return "";
	}
	/**
	 * Returns the partner whose ad unit id matches, otherwise the current partner.
	 */
	private Partner getPartner(String adUnitId){
		// A null unit id, as after a failed load, falls back to the current partner.
		if(originalPartners == null || adUnitId == null ) return mPartner;

		for(Partner aPartner : originalPartners) {
			// Concatenating with "" turns a null partner unit id into "null", so equals never
			// throws on it.
			if(adUnitId.equals(""+aPartner.getAdUnitId())) {
				ElmeliaLogger.d(TAG, "found cached "+aPartner.getPartnerName()+" "+aPartner.getType()+" "+aPartner.getPartnerId()+" "+aPartner.getAdUnitId());
				return aPartner;
			}
		}
		return mPartner;
	}

	@Override
	protected boolean isGDPRReady() {
		return true;
	}

	@Override
	protected void loadInterstitialAd(){
		startTime = System.currentTimeMillis();

		// Adds the current partner to the related list, sorts them all, records the sorted order,
		// then removes the first and makes it current, leaving the rest in the related list.
		// Example: related [B, C] plus current A, if the comparator orders them C, A, B, makes C
		// current and leaves [A, B].
		getRelatedPartners().add(mPartner);
		Collections.sort(getRelatedPartners(), partnerComparator);
		originalPartners.addAll(getRelatedPartners());
		mPartner = getRelatedPartners().removeFirst();

		for(Partner instance : originalPartners) {
			ElmeliaLogger.d(TAG, "loadInterstitialAd. instance: "+instance.getType()+" "
					+instance.getPartnerName()+" "+instance.getPartnerId()+" "+instance.getAdNetworkId());
		}

		loadInterstitialInstances();
	}

	final void loadInterstitialInstances(){
		ElmeliaLogger.d(TAG, "loadInterstitialInstances() number of instances: "+originalPartners.size());

		InterstitialListener listener = new InterstitialListener(this);

		try{

			// use the cached interstitial if it is already loaded
			if(sInterstitialAd != null && sInterstitialAd.isLoaded()){
				// The cached ad may have been loaded for another partner by a prefetch, so the
				// current partner is switched to the one owning its unit id before success is
				// reported.
				mPartner = getPartner(sInterstitialAdUnitId);
				sInterstitialAd.setAdListener(listener);
				// Calls the listener directly because the ad is already loaded and no new load is
				// started.
				listener.onAdLoaded();
				ElmeliaLogger.i(TAG, "loadInterstitialAd: has cached interstitial ad");
				return;
			}

			// Any shared ad that is not loaded is replaced rather than reused.
			sInterstitialAd = new InterstitialAd(mContext);
			sInterstitialAdUnitId = mPartner.getAdUnitId();
			sInterstitialAd.setAdUnitId(sInterstitialAdUnitId);
			sInterstitialAd.setImmersiveMode(true);
			sInterstitialAd.setAdListener(listener);

			ElmeliaLogger.i(TAG, "loadInterstitialAd adUnitId: "+sInterstitialAdUnitId);

			sInterstitialAd.loadAd(getAdRequest());



		}catch(Throwable ex){
			// Any failure, errors included, clears the shared ad and id so the next load starts
			// fresh, and reports INTERNAL_ERROR with a null view.
			ElmeliaLogger.e(TAG, "loadInterstitialInstances failed:", ex);
			sInterstitialAd = null;
			sInterstitialAdUnitId = null;
			if(mInterstitialListener != null) mInterstitialListener.onInterstitialFailed(this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
			return;
		}
	}

	@Override
	protected void loadRewardedAd() {

		startTime = System.currentTimeMillis();

		try
		{
			// A null or empty user id leaves the rewarded instance without one; any failure here
			// is only logged, so the load still goes ahead.
			if (!TextUtils.isEmpty(Chocolate.getUserId(mContext))) {
			    MobileAds.getRewardedVideoAdInstance(mContext).setUserId(Chocolate.getUserId(mContext));
            }
		}
		catch (Throwable e)
		{
			ElmeliaLogger.e(TAG, "", e);
		}

		// Same partner ordering as in loadInterstitialAd.
		getRelatedPartners().add(mPartner);
		Collections.sort(getRelatedPartners(), partnerComparator);
		originalPartners.addAll(getRelatedPartners());
		mPartner = getRelatedPartners().removeFirst();

		for(Partner instance : originalPartners) {
			ElmeliaLogger.d(TAG, "loadRewardedAd. instance: "+instance.getType()+" "
					+instance.getPartnerName()+" "+instance.getPartnerId()+" "+instance.getAdNetworkId());
		}

		loadRewardedInstances();
	}

	final void loadRewardedInstances(){
		ElmeliaLogger.d(TAG, "loadRewardedInstances() number of instances: "+originalPartners.size());

		RewardedVideoAdListener listener = new RewardedListener(this);


		try{

			// use the cached rewarded ad if it is already loaded
			if(sRewardedVideoAd != null && sRewardedVideoAd.isLoaded()){
				// As for interstitials, the cached ad's owner becomes the current partner before
				// success is reported.
				mPartner = getPartner(sRewardedAdUnitId);
				sRewardedVideoAd.setRewardedVideoAdListener(listener);
				listener.onRewardedVideoAdLoaded();
				ElmeliaLogger.d(TAG, "loadRewardedAd() native ad already loaded; use it.");
				return;
			}

			sRewardedAdUnitId = mPartner.getAdUnitId();
			sRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
			sRewardedVideoAd.setRewardedVideoAdListener(listener);

			ElmeliaLogger.i(TAG, "loadRewardedAd: "+sRewardedAdUnitId);
			// Unlike interstitials, the unit id is passed with each load rather than set on the
			// object.
			sRewardedVideoAd.loadAd(sRewardedAdUnitId, getAdRequest());

		}catch(Exception ex){
			ElmeliaLogger.e(TAG, "loadRewardedInstances failed:", ex);
			sRewardedVideoAd = null;
			sRewardedAdUnitId = null;
			if (mMediationRewardVideoListener != null) {
				mMediationRewardVideoListener.onRewardedVideoFailed(this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
			}
		}
	}

	/*
	 * groups the partners by ad type and prefetches rewarded and interstitial ads
	 */
	@Override
	protected void nativePrefetch(Context context, List<Partner> partnersForPrefetch) {
		// Partners are grouped by type; a type other than rewardvideo or interstitial is grouped
		// but never prefetched.
		Map<String, LinkedList<Partner>> partnersByType = new HashMap<>(3);
		for(Partner aPartner : partnersForPrefetch){
			LinkedList<Partner> partners = partnersByType.get(aPartner.getType());
			if(partners == null) partners = new LinkedList<Partner>();
			partners.add(aPartner);
			partnersByType.put(aPartner.getType(), partners);
		}

		LinkedList<Partner> partners = partnersByType.get("rewardvideo");
		if(partners != null && partners.size() > 0){
			// Each group is sorted by partnerComparator and handed to a task posted to the UI
			// thread.
			Collections.sort(partners, partnerComparator);
			LVDOAdUtil.runOnUiThread(new NativeRewardedPrefetchTask(this, context, partners));
		}

		partners = partnersByType.get("interstitial");
		if(partners != null && partners.size() > 0){
			Collections.sort(partners, partnerComparator);
			LVDOAdUtil.runOnUiThread(new NativeInterstitialPrefetchTask(this, context, partners));
		}
	}

	final void nativelyPrefetchInterstitial(Context context, LinkedList<Partner> partners){

		// Consumes the head partner of the list; the remaining ones are handed to the prefetch
		// listener.
		if(partners.size() == 0) return;
		Partner partner = partners.removeFirst();

		// A loaded shared ad is kept and nothing is requested. Any other is replaced, since an ad
		// unit id can be set only once on an InterstitialAd.
		sInterstitialAd = (sInterstitialAd==null || !sInterstitialAd.isLoaded())?new InterstitialAd(context):sInterstitialAd;
		try{
			// Skips the request when the shared ad is already loaded, leaving its listener and
			// unit id unchanged.
			if(!(sInterstitialAd.isLoaded())){
				sInterstitialAd.setAdListener(new InterstitialPrefetchListener(this, context, partners));

				ElmeliaLogger.d(TAG, "nativelyPrefetchInterstitial. ad unit id: "+partner.getAdUnitId());
				sInterstitialAdUnitId = partner.getAdUnitId();
				sInterstitialAd.setAdUnitId(sInterstitialAdUnitId);
				sInterstitialAd.setImmersiveMode(true);
				sInterstitialAd.loadAd(getAdRequest());
			}

		}catch(Throwable ex){
			// A failure clears the shared ad and id; the remaining partners are not tried here.
			ElmeliaLogger.e(TAG, "nativelyPrefetchInterstitial failed: ", ex);
			sInterstitialAd = null;
			sInterstitialAdUnitId = null;
		}
	}

	final void nativelyPrefetchRewarded(Context context, LinkedList<Partner> partners){

		if(partners.size() == 0) return;
		Partner partner = partners.removeFirst();

		// Only a null shared instance is replaced; an existing one is reused whether loaded or
		// not, since its unit id is passed with each load.
		sRewardedVideoAd = (sRewardedVideoAd==null)?MobileAds.getRewardedVideoAdInstance(context):sRewardedVideoAd;
		try{
			if(!(sRewardedVideoAd.isLoaded())){
				sRewardedVideoAd.setRewardedVideoAdListener(new RewardedPrefetchListener(this, context, partners));

				ElmeliaLogger.d(TAG, "nativelyPrefetchRewarded. ad unit id: "+partner.getAdUnitId());
				sRewardedAdUnitId = partner.getAdUnitId();
				sRewardedVideoAd.loadAd(partner.getAdUnitId(), getAdRequest());
			}

		}catch(Throwable ex){
			ElmeliaLogger.e(TAG, "nativelyPrefetchRewarded failed: ", ex);
			sRewardedAdUnitId = null;
			sRewardedVideoAd = null;
		}
	}

	/**
	 * A null ad or one still loading reports false.
	 */
	private boolean hasFullScreenAd(boolean isReward){
		if(isReward){
			if(sRewardedVideoAd != null && sRewardedVideoAd.isLoaded()) return true;
		}
		else if(sInterstitialAd != null && sInterstitialAd.isLoaded()) return true;
		return false;
	}

	@Override
	protected void showInterstitialAd(){
		// Does nothing if no ad is loaded, and no listener is told.
		if(sInterstitialAd != null && sInterstitialAd.isLoaded()) sInterstitialAd.show();
	}

	@Override
	protected void loadPreRollAd() {

		// Only a secure ad URL is loaded; otherwise the preroll listener gets SECURITY_ERROR.
		if(mPartner.isAdURLSecure())
		{
			ElmeliaLogger.d(TAG, "Preroll Google AD URL..."+mPartner.getAdURLSecure());

			String googleAdUrl = mPartner.getAdURLSecure();

			//If COPPA config is available in Ad Request, append the child-directed flag to the url
			if(null != childTargeted)
			{
				// Example: config "True" appends "&tfcd=1" and "false" appends "&tfcd=0", joined
				// with & after whatever query the URL holds.
				googleAdUrl += "&tfcd="+(childTargeted.equalsIgnoreCase(TRUE) ? 1 : 0);
			}

			ElmeliaLogger.d(TAG, "Preroll Google AD URL child Targeted..."+googleAdUrl);

			// Posted to the main looper, so loading runs later on the UI thread even when called
			// from it.
			new Handler(Looper.getMainLooper()).post(new PrerollLoadTask(this, googleAdUrl));
		}


		else
		{
			mPrerollVideoListener.onPrerollAdFailed(this, getView(), LVDOConstants.LVDOErrorCode.SECURITY_ERROR);
		}



	}

	@Override
	protected void showNativeAd() {
		ElmeliaLogger.d(TAG, "showNativeAd() AD Id : " + mPartner.getAdUnitId());
		// Native ads are served as the same 300x250 banner.
		showBannerAd();
	}

	@Override
	protected void showBannerAd(){
		// always use 300x250 size
		BannerListener listener = new BannerListener(this);

		try {
			// A cached banner view keyed by partner name is reused and reported loaded at once; a
			// failed lookup or cast is logged and falls through to a new request.
			View cachedBannerView = LVDOBannerPartnerHelper.get(mPartner.getPartnerName());
			if (cachedBannerView != null) {
				ElmeliaLogger.d(TAG, "BannerCache. found banner view in cache: " +
						cachedBannerView + " for key: " + mPartner.getPartnerName());
				bannerAdView = (AdView)cachedBannerView;
				bannerAdView.setAdListener(listener);
				listener.onAdLoaded();
				return;
			}
		}catch(Throwable t) {
			ElmeliaLogger.e(TAG, "cached native ad failed: "+t);
		}

		bannerAdView = new AdView(mContext);
		bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE); // 300x250
		bannerAdView.setAdUnitId(mPartner.getAdUnitId());
		// Video in the banner starts muted.
		bannerAdView.getVideoController().mute(true);
		bannerAdView.setAdListener(listener);
		AdRequest.Builder builder = new AdRequest.Builder();
		// Only the first test device in iteration order is registered.
		if(mLvdoAdRequest != null && mLvdoAdRequest.getTestDevices() != null && !mLvdoAdRequest.getTestDevices().isEmpty()){
			builder.addTestDevice(mLvdoAdRequest.getTestDevices().iterator().next());
		}
		if(childTargeted != null) builder.tagForChildDirectedTreatment(childTargeted.equalsIgnoreCase(TRUE));
		bannerAdView.loadAd(builder.build());
	}

	/**
	 * Push down is not supported
	 */
	@Override
	protected void showPushdownAd(){
	}

	@Override
	protected void showPreRollAd(PreRollVideoAd preRollVideoAd) {
		if(preRollVideoAd !=null)
		{
			// Clears the container before adding the controller so only this ad's view is shown; a
			// null container does nothing.
			preRollVideoAd.removeAllViews();
			if(null != mVideoController)
			{
				preRollVideoAd.addView(mVideoController);
				mVideoController.play();
			}
			else
			{
				ElmeliaLogger.d(TAG, "Google Video Controller is not available to play ad...");

				mPrerollVideoListener.onPrerollAdFailed(this, getView(), LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);

			}


		}
	}

	@Override
	protected void showRewardedAd() {
		if (sRewardedVideoAd != null && sRewardedVideoAd.isLoaded()) {
			ElmeliaLogger.i(TAG, " showRewardedAd()");
			sRewardedVideoAd.show();
		}
	}

	@Override
	protected void init(Context context, List<Partner> partners) {
		if (partners == null || partners.isEmpty())
			return;

		try {
			// In the EEA or an unknown location with no recorded consent, consent is set to
			// NON_PERSONALIZED; a known status is left as it is.
			if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown() &&
					ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.UNKNOWN)
				ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
		} catch (Throwable e) {
			ElmeliaLogger.e(TAG, "init. failed to set GDPR consent status", e);
		}

		// Each unit id is initialized once; a repeated id is skipped before any logging.
		Set<String> processedAdUnitIds = new HashSet<>(16);
		for (int index = 0; index < partners.size(); index++) {
			Partner partner = partners.get(index);

			if (processedAdUnitIds.contains(partner.getAdUnitId()))
				continue;

			processedAdUnitIds.add(partner.getAdUnitId());

			// Each of the three types runs the same initialize call with the partner's unit id;
			// other types are only logged.
			if (partner.getType().equals("rewardvideo"))
				MobileAds.initialize(context, partner.getAdUnitId());
			else if (partner.getType().equals("interstitial"))
				MobileAds.initialize(context, partner.getAdUnitId());
			else if (partner.getType().equals("inview"))
				MobileAds.initialize(context, partner.getAdUnitId());

			ElmeliaLogger.d(TAG, "init " + partner.getPartnerName() + " " +
					partner.getType() + " adUnitId: " + partner.getAdUnitId());
		}
	}

	@Override
	protected boolean isAdReadyToShow() {
		// Full-screen types check the shared static ads; other types defer to Mediator.
		if (getAdType().equals("interstitial"))
			return hasFullScreenAd(false);
		if (getAdType().equals("rewardvideo"))
			return hasFullScreenAd(true);

		return super.isAdReadyToShow();
	}

	@Override
	protected void resume() {
		// Only the rewarded and banner ads follow the lifecycle, and a failure in one is logged
		// without stopping the other.
		if (sRewardedVideoAd != null) {
			try {
				sRewardedVideoAd.resume(mContext);
			} catch (Exception e) {
				ElmeliaLogger.e(TAG, "google rewarded resume failed: " + e);
			}
		}
		if (bannerAdView != null) {
			try {
				bannerAdView.resume();
			} catch (Exception e) {
				ElmeliaLogger.e(TAG, "google banner resume failed: " + e);
			}
		}
	}

	@Override
	protected void pause() {
		if (sRewardedVideoAd != null) {
			try {
				sRewardedVideoAd.pause(mContext);
			} catch (Exception e) {
				ElmeliaLogger.e(TAG, "google rewarded pause failed: " + e);
			}
		}
		if (bannerAdView != null) {
			try {
				bannerAdView.pause();
			} catch (Exception e) {
				ElmeliaLogger.e(TAG, "google banner pause failed: " + e);
			}
		}
	}

	@Override
	protected void clear() {
	}

	@Override
	protected boolean isConcurrentRequestAllowed(String adType){
		// Rewarded requests may run concurrently only when not prefetching; every other type is
		// always allowed.
		return (!(adType.equals("rewardvideo"))
				|| !isPrefetch());
	}
}
