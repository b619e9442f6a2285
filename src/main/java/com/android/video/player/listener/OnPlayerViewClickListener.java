/*
 * Reports which player view was clicked, together with the screen mode, small or full, active at
 * that moment.
 */
package com.android.video.player.listener;

import com.android.video.player.util.AliyunScreenMode;
import com.android.video.player.widget.PlayViewType;

/**
 * Description : 播放器View事件点击
 */
public interface OnPlayerViewClickListener {
    void onClick(AliyunScreenMode currentScreenMode, PlayViewType viewType);
}
