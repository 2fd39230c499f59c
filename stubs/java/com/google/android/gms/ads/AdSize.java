// Stand-in for the Google Mobile Ads SDK's AdSize class (ad service, not rebuilt).
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
