// Stand-in for the Amazon Mobile Ads SDK's AdSize class (ad service, not rebuilt).
package com.amazon.device.ads;

public class AdSize {

    public static final AdSize SIZE_300x250 = new AdSize();

    private AdSize() {
    }
}
