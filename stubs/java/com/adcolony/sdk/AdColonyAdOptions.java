// Stand-in for the AdColony SDK's AdColonyAdOptions class (ad service, not rebuilt).
package com.adcolony.sdk;

public class AdColonyAdOptions {

    /**
     * Ignores the metadata, which the SDK attaches to ad requests.
     */
    public AdColonyAdOptions setUserMetadata(AdColonyUserMetadata metadata) {
        return this;
    }
}
