/*
 * Two callbacks: one for the soft keyboard hiding, one for a paint click.
 */
package com.android.video.player.listener;

/**
 * Description : 软键盘监听和窗口消失监听
 */
public interface OnSoftKeyHideListener {
    void softKeyHide();

    void onClickPaint();
}
