// Stand-in for the Amazon Mobile Ads SDK's Ad interface (ad service, not rebuilt).
package com.amazon.device.ads;

public interface Ad {
}
