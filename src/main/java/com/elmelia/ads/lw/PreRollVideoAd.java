/*
 * A plain FrameLayout that the app places in its layout; it is passed to Mediator.showPreRollAd as
 * the place to play.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container a pre-roll video ad plays in.
 */
public class PreRollVideoAd extends FrameLayout {

    public PreRollVideoAd(Context context) {
        super(context);
    }
}
