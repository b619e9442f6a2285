/*
 * Single no-argument callback, onBlockPlay, for a blocked-playback event.
 */
package com.android.video.player.listener;

public interface OnBlockListener {
    void onBlockPlay();
}
