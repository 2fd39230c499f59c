/*
 * Adds a Google Mobile Ads smart banner to the linear_add container when Constant.ADDDATA is
 * exactly Yes; for any other value it only logs.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class EarnCode {
	 

	 public void loadGoogleBannerAds(final Context context, View view) {
	        if (Constant.ADDDATA.equals("Yes")) {
	            AdView adView = new AdView(context);
	            adView.setAdSize(AdSize.SMART_BANNER);
	            adView.setAdUnitId(Constant.BANNER_ADS);
	            AdRequest adRequest = new AdRequest.Builder().build();
	            // The container is looked up inside the given view; View.findViewById also matches
	            // the view's own id, so callers may pass the container itself.
	            final LinearLayout adContainer = view.findViewById(R.id.linear_add);
	            adContainer.addView(adView);
	            // The container stays hidden until onAdLoaded shows it, and a failed load hides it
	            // again, so no empty strip appears.
	            adContainer.setVisibility(View.GONE);
	            adView.setAdListener(new AdListener() {
	                @Override
	                public void onAdLoaded() {
	                    adContainer.setVisibility(View.VISIBLE);
	                }

	                @Override
	                public void onAdFailedToLoad(int errorCode) {
	                    adContainer.setVisibility(View.GONE);
	                }
	            });

	            adView.loadAd(adRequest);
	        } else {
	            Log.d("GBannerADS", "Google Banner Ads is Off ");
	        }
	    }
}
