/*
 * Contract for init results; InitWaitCallback is an implementation that only records completion.
 */
package com.elmelia.ads.lw;

/**
 * Told once when Chocolate.init finishes: onSuccess, or onFailure with a message.
 */
public interface InitCallback {

    void onSuccess();

    void onFailure(String error);
}
