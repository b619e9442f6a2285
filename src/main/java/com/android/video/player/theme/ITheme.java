/*
 * Implemented by views that accept one of the PlayerTheme colour values.
 */
package com.android.video.player.theme;

/**
 * Description : 主题切换
 */
public interface ITheme {

    void setTheme(PlayerTheme theme);
}
