/*
 * Callback for the more action, given a boolean flag named lan.
 */
package com.android.video.player.listener;

public interface OnMoreClickListener {
    void onMoreClick(boolean lan);
}
