/*
 * Ad listener that makes the layout holding an ad visible only once the ad has actually loaded.
 */
package com.lanrilin.spinwheel.playquiz;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class EarnCodeAdListener extends AdListener {
    final EarnCode parent;
    final LinearLayout adLinearLayout;

    EarnCodeAdListener(EarnCode parent, LinearLayout adLinearLayout) {
        this.parent = parent;
        this.adLinearLayout = adLinearLayout;
    }

    @Override
    public void onAdLoaded() {
        // This is the only place the layout is shown, so a failed load leaves its visibility as it
        // was.
        this.adLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
