// Stand-in for the Amazon Mobile Ads SDK's AdError class (ad service, not rebuilt).
package com.amazon.device.ads;

public class AdError {

    public enum ErrorCode {
        NO_FILL,
        NETWORK_ERROR,
        NETWORK_TIMEOUT,
        REQUEST_ERROR,
        INTERNAL_ERROR
    }

    private final ErrorCode code;

    AdError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
