// Stand-in for the Amazon Mobile Ads SDK's AdProperties class (ad service, not rebuilt).
package com.amazon.device.ads;

public class AdProperties {

    AdProperties() {
    }
}
