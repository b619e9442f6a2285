/*
 * No-argument callback raised on a time-expired playback error.
 */
package com.android.video.player.listener;

public interface OnTimeExpiredErrorListener {
    void onTimeExpiredError();
}
