/*
 * Reports only load outcomes; Mediator's default pre-roll methods report INVALID_REQUEST through
 * it.
 */
package com.elmelia.ads.lw;

import android.view.View;

/**
 * Pre-roll video events from a mediator to the ad that requested it.
 */
interface MediationPrerollListener {

    /**
     * PrerollLoadTask passes the newly built VideoController as the view.
     */
    void onPrerollAdLoaded(Mediator mediator, View ad);

    void onPrerollAdFailed(Mediator mediator, View ad, LVDOConstants.LVDOErrorCode errorCode);
}
