/*
 * No-argument callback fired when the voice button is clicked.
 */
package com.android.video.player.listener;

public interface OnVoiceButtonClickListener {
    void onClick();
}
