/*
 * Its constructor accepts the activity and keeps nothing, so every instance is stateless.
 */
package com.elmelia.ads.lw;

/**
 * Listener the VPAID player takes beside the state listener, for the ad's own events (clicks,
 * messages). The activity reacts only to state changes, so nothing is forwarded.
 */
class VpaidListener {

    VpaidListener(ChocolateAdActivity activity) {
    }
}
