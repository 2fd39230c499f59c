// Stand-in for the Amazon Mobile Ads SDK's AdRegistration class (ad service, not rebuilt).
package com.amazon.device.ads;

public class AdRegistration {

    /** When true, every Amazon load answers "no fill". */
    public static boolean noFill = false;

    private AdRegistration() {
    }

    /**
     * Both methods do nothing here; the SDK applies the testing flag and app key.
     */
    public static void enableTesting(boolean enabled) {
    }

    public static void setAppKey(String appKey) {
    }
}
