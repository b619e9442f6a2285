/*
 * Reports an orientation change with a boolean from flag and the current mode.
 */
package com.android.video.player.listener;

import com.android.video.player.util.AliyunScreenMode;

public interface OnOrientationChangeListener {

    void orientationChange(boolean from, AliyunScreenMode currentMode);
}
