// Stand-in for the AppLovin SDK's AppLovinSdkUtils class (ad service, not rebuilt).
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class AppLovinSdkUtils {

    private AppLovinSdkUtils() {
    }

    /** No image is fetched: the view keeps what it shows. */
    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSizePx) {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
