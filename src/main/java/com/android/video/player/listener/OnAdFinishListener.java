/*
 * Callback run when the finish control of an ad is clicked.
 */
package com.android.video.player.listener;

public interface OnAdFinishListener {
    void onFinishClick();
}
