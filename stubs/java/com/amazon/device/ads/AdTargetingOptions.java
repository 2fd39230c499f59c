// Stand-in for the Amazon Mobile Ads SDK's AdTargetingOptions class (ad service, not rebuilt).
package com.amazon.device.ads;

public class AdTargetingOptions {

    /**
     * The floor price is ignored here.
     */
    public AdTargetingOptions setFloorPrice(long floorPrice) {
        return this;
    }
}
