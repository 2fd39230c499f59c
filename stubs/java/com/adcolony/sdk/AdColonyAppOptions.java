// Stand-in for the AdColony SDK's AdColonyAppOptions class (ad service, not rebuilt).
package com.adcolony.sdk;

public class AdColonyAppOptions {

    /**
     * Both setters keep nothing here; the SDK stores these options.
     */
    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }

    public AdColonyAppOptions setOption(String key, boolean value) {
        return this;
    }
}
