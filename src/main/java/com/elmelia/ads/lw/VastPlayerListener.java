/*
 * Three callbacks a player invokes as a video starts, completes or fails.
 */
package com.elmelia.ads.lw;

/**
 * Events the VAST video player reports.
 */
interface VastPlayerListener {
    void onVideoStarted();

    void onVideoCompleted();

    void onVideoError();
}
