/*
 * A VideoView that gets its ad URL when constructed; play only starts playback of that URI.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

/**
 * Plays a pre-roll video ad from its ad URL.
 */
class VideoController extends VideoView {

    VideoController(Context context, String adUrl) {
        super(context);
        setVideoURI(Uri.parse(adUrl));
    }

    void play() {
        start();
    }
}
