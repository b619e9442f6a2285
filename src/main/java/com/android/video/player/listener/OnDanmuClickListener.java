/*
 * No-argument callback fired on a danmu click.
 */
package com.android.video.player.listener;

public interface OnDanmuClickListener {
    void onDanmuClick();
}
