/*
 * Calls release when playback finishes, so the one-shot player created for each sound frees its
 * resources afterwards.
 */
package com.lanrilin.spinwheel.playquiz;

import android.media.MediaPlayer;

/**
 * Releases a sound's MediaPlayer once it has played, so each click or alert frees its player.
 */
class SoundReleaseListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
