/*
 * Delivers a new screen brightness level as a plain int value.
 */
package com.android.video.player.listener;

public interface OnScreenBrightnessListener {
    void onScreenBrightness(int brightness);
}
