// Stand-in for the legacy Criteo SDK's CriteoSync class (ad service, not rebuilt).
package com.criteo.sync.sdk;

public class CriteoSync {

    private CriteoSync() {
    }

    public static void setUserConsent(boolean consent) {
    }
}
