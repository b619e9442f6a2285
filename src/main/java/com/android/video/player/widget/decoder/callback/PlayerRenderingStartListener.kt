/*
 * Reacts to the first rendered frame of the ad or source player. Both paths hide the cover and
 * forward onRenderingStart. The source path also logs the event and sets the decoder position from
 * seekToCurrentPlayerPosition.
 */
package com.android.video.player.widget.decoder.callback

import com.aliyun.player.IPlayer
import com.android.video.player.widget.decoder.PlayAdapter
import com.ej.common.LogAgent

class PlayerRenderingStartListener constructor(
    private val adapter: PlayAdapter,
    private val isAdv: Boolean
) : IPlayer.OnRenderingStartListener {

    companion object {
        private const val TAG = "AliDecoder"
    }

    override fun onRenderingStart() {
        if (isAdv) advVideoPlayerOnVideoRenderingStart() else sourceVideoPlayerOnVideoRenderingStart()
    }

    private fun advVideoPlayerOnVideoRenderingStart() {
        adapter.viewHolder?.coverBox?.setVisibility(false)
        adapter.eventHolder?.onRenderingStart()
    }

    private fun sourceVideoPlayerOnVideoRenderingStart() {
        LogAgent.d(TAG, "video rendering start")
        adapter.viewHolder?.coverBox?.setVisibility(false)
        adapter.eventHolder?.onRenderingStart()
        // This runs on every source rendering start, after the listeners have been told, so the
        // decoder moves to whatever seekToCurrentPlayerPosition holds at that moment.
        adapter.aliDecoder.currentPosition = adapter.statusHolder.seekToCurrentPlayerPosition
    }

}
