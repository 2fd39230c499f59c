/*
 * Holds one static flag shared across the package and the three states the VPAID player can
 * report.
 */
package com.elmelia.ads.lw;

/**
 * Settings of the VPAID player and the ad states it reports to ChocolateAdActivity.
 */
class VpaidConfig {
    /**
     * When set, ChocolateAdActivity locks landscape while the ad loads.
     */
    static boolean isLandscapeOnly;

    enum VpaidAdState {
        ad_session_in_progress,
        ad_stopped,
        error
    }
}
