/*
 * Sets the shared AtomicBoolean when init ends either way, so a waiting job stops waiting even
 * after a failure. Only a failure is logged, and the flag does not tell which outcome occurred.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets ChocolateJobIntentService wait for init: marks it completed on success and on failure.
 */
class InitWaitCallback implements InitCallback {

    private static final String TAG = "InitWaitCallback";
    private final AtomicBoolean isInitCompleted;

    InitWaitCallback(Context context, AtomicBoolean isInitCompleted) {
        this.isInitCompleted = isInitCompleted;
    }

    @Override
    public void onSuccess() {
        isInitCompleted.set(true);
    }

    @Override
    public void onFailure(String error) {
        ElmeliaLogger.e(TAG, "init failed: " + error);
        isInitCompleted.set(true);
    }
}
