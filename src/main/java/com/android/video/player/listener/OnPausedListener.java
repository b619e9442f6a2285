/*
 * No-argument callback raised when playback is paused.
 */
package com.android.video.player.listener;

public interface OnPausedListener {
    void onPaused();
}
