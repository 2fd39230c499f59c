/*
 * Set to true by autoplayVideo; nothing in this class resets it.
 */
package com.elmelia.ads.lw;

/**
 * Playback state of an ApplovinNativeMediaView.
 */
class ApplovinCustomViewState {

    boolean autoplayed;
}
