// Stand-in for the AdColony SDK's AdColonyNativeAdView class (ad service, not rebuilt).
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyNativeAdView extends FrameLayout {

    AdColonyNativeAdView(Context context) {
        super(context);
    }
}
