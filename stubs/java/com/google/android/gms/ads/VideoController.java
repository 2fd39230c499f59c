// Stand-in for the Google Mobile Ads SDK's VideoController class (ad service, not rebuilt).
package com.google.android.gms.ads;

public final class VideoController {

    VideoController() {
    }

    public void mute(boolean mute) {
    }
}
