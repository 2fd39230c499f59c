/*
 * Static gateway that returns SdkCore's singleton, so the background job reads the same
 * initialization state as the app.
 */
package com.elmelia.ads.lw;

/**
 * The background job's view of the SDK: the same init state as Chocolate.init, SdkCore's singleton.
 */
final class ChocolateController {

    private ChocolateController() {
    }

    static SdkCore getInstance() {
        return SdkCore.instance();
    }
}
