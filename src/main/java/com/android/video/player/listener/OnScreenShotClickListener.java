/*
 * No-argument callback fired when the screenshot control is clicked.
 */
package com.android.video.player.listener;

public interface OnScreenShotClickListener {

    void onScreenShotClick();
}
