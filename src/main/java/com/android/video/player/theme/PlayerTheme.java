/*
 * Four colour themes a player view can be given through ITheme.
 */
package com.android.video.player.theme;

/**
 * Description : 主题定义
 */
public enum PlayerTheme {

    Blue,
    Green,
    Orange,
    Red
}
