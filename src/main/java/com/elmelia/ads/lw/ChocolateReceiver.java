/*
 * Hands every broadcast it receives, with its intent unchanged, to ChocolateJobIntentService as
 * queued work; no action is filtered here.
 */
package com.elmelia.ads.lw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the background prefetch on boot and on each screen unlock.
 */
public class ChocolateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ChocolateJobIntentService.enqueueWork(context, intent);
    }
}
