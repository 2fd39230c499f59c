/*
 * Each player callback wraps an event name in FireEventRunnable and hands it to runOnUiThread. The
 * report therefore always runs on the activity's main thread, whichever thread the player calls
 * from.
 */
package com.elmelia.ads.lw;

/**
 * Turns VAST player events into the activity's reports: started is "Load", an error is "Fail",
 * completion is "Close".
 */
class VastListenerAdapter implements VastPlayerListener {
    /**
     * Every event from this adapter goes to this one activity.
     */
    private final ChocolateAdActivity activity;

    VastListenerAdapter(ChocolateAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoStarted() {
        activity.runOnUiThread(new FireEventRunnable(activity, "Load"));
    }

    @Override
    public void onVideoCompleted() {
        activity.runOnUiThread(new FireEventRunnable(activity, "Close"));
    }

    @Override
    public void onVideoError() {
        activity.runOnUiThread(new FireEventRunnable(activity, "Fail"));
    }
}
