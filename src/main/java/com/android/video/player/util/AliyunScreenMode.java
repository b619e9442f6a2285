/*
 * Two display modes, Small and Full, passed to player listeners and views.
 */
package com.android.video.player.util;

/**
 * Description : 播放器显示模式
 */
public enum AliyunScreenMode {
    Small, Full
}
