/*
 * Holds the error codes that failed loads and failed shows report to the app's listeners.
 */
package com.elmelia.ads.lw;

public class LVDOConstants {

    public enum LVDOErrorCode {
        NO_FILL, INVALID_REQUEST, NETWORK_ERROR, INTERNAL_ERROR, AD_EXPIRED, SECURITY_ERROR
    }
}
