/*
 * Queued work for the ad activity. Any event other than "Load", not only Fail and Close, takes the
 * closing path with that event as the reason.
 */
package com.elmelia.ads.lw;

/**
 * Reports an event of the ad activity on the UI thread: "Load" is only broadcast, "Fail" and
 * "Close" also close the activity.
 */
class FireEventRunnable implements Runnable {
    private final ChocolateAdActivity activity;
    private final String event;

    FireEventRunnable(ChocolateAdActivity activity, String event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        if ("Load".equals(event)) {
            activity.sendBroadCastWithReason(event);
        } else {
            activity.closeAdActivityWithReason(event);
        }
    }
}
