/*
 * No-argument callback raised when screen-costing video playback completes.
 */
package com.android.video.player.listener;

public interface OnScreenCostingVideoCompletionListener {

    void onScreenCostingVideoCompletion();
}
