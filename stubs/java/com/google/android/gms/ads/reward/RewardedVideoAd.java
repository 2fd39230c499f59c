// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd interface (ad service, not rebuilt).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void setUserId(String userId);

    boolean isLoaded();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);

    void show();

    void resume(Context context);

    void pause(Context context);
}
