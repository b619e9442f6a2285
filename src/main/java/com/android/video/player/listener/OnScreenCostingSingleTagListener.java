/*
 * No-argument callback named onScreenCostingSingleTag, for a single-tag event.
 */
package com.android.video.player.listener;

public interface OnScreenCostingSingleTagListener {
    void onScreenCostingSingleTag();
}
