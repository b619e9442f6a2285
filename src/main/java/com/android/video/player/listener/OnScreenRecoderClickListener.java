/*
 * No-argument callback fired when the screen recoder control is clicked.
 */
package com.android.video.player.listener;

public interface OnScreenRecoderClickListener {
    void onScreenRecoderClick();
}
