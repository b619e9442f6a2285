/*
 * When a seek finishes, clears `inSeek` so `PlayerInfoListener` resumes position updates, then
 * notifies `eventHolder`.
 */
package com.android.video.player.widget.decoder.callback

import com.aliyun.player.IPlayer
import com.android.video.player.widget.decoder.PlayAdapter

/**
 *  播放器移动进度
 */
internal class PlayerOnSeekCompleteListener(
    private val adapter: PlayAdapter
) : IPlayer.OnSeekCompleteListener {

    override fun onSeekComplete(): Unit = with(adapter) {
        statusHolder.inSeek = false
        eventHolder?.onSeekComplete()
    }
}
