/*
 * No-argument callback, onStop, raised when playback stops.
 */
package com.android.video.player.listener;

public interface OnStoppedListener {
    void onStop();
}
