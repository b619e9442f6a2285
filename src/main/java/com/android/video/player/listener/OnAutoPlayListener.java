/*
 * Callback signalled when automatic playback starts, with no data passed.
 */
package com.android.video.player.listener;

public interface OnAutoPlayListener {

    void onAutoPlayStarted();
}
