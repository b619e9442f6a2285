/*
 * Handles player state changes. Any state other than 7 first hides the error tip view, then the ad
 * or source handler runs. The ad handler records the state and, on 3, hides the controller,
 * marquee and danmaku, shows the ad surface, pauses the decoder and detaches the current player.
 * The source handler ignores repeats, shows or hides ad pictures in picture mode, stores the
 * state, then attaches or reports pause or stop and refreshes the controller.
 */
package com.android.video.player.widget.decoder.callback

import com.aliyun.player.IPlayer
import com.android.video.player.constants.PlayParameter
import com.android.video.player.widget.decoder.PlayAdapter
import com.ej.common.LogAgent

class PlayerStateChangedListener constructor(
    private val adapter: PlayAdapter,
    private val isAdv: Boolean
) : IPlayer.OnStateChangedListener {

    companion object {
        private const val TAG = "AliDecoder"
    }

    override fun onStateChanged(newState: Int) {
        LogAgent.d(TAG, "state:$newState")
        if (newState != 7) {
            adapter.viewHolder?.tipsBox?.hideErrorTipView()
        }
        if (isAdv) advVideoPlayerStateChanged(newState) else sourceVideoPlayerStateChanged(newState)
    }

    private fun advVideoPlayerStateChanged(newState: Int) {
        adapter.statusHolder.advVideoPlayerState = newState
        if (newState == 3) {
            adapter.viewHolder?.apply {
                controllerBox.setControlShow(false)
                marqueeBox?.stopFlip()
                danmakuBox?.hide()
                adBox?.setSurfaceViewVisibility(true)
            }
            adapter.aliDecoder.pause()
            adapter.detachCurrentPlayer()
        }
    }

    private fun sourceVideoPlayerStateChanged(newState: Int) {
        // Repeated states return early, so attach and the event callbacks fire once per transition
        // and the controller is not refreshed.
        if (newState == adapter.statusHolder.playerState) return
        // The picture needs all three conditions, and a null tipsBox makes the last check fail, so
        // no picture is shown.
        if (PlayParameter.IS_PICTRUE && newState == 4 &&
            !adapter.statusHolder.isScreenCosting &&
            adapter.viewHolder?.tipsBox?.isShown() == false)
        {
            adapter.viewHolder?.adBox?.showCenterAdvPicture()
        }
        if (PlayParameter.IS_PICTRUE && newState == 3 &&
            adapter.viewHolder?.adBox?.isPictureShown() == true)
        {
            adapter.viewHolder?.adBox?.hideAllPicture()
        }
        adapter.statusHolder.playerState = newState
        when (newState) {
            // States 1, 2 and 3 all call attach. States other than 1 to 5 only update playerState
            // and the controller.
            1,
            2,
            3 -> {
                adapter.attach()
            }
            4 -> adapter.eventHolder?.onPause()
            5 -> adapter.eventHolder?.onStop()
        }
        adapter.viewHolder?.controllerBox?.updatePlayState()
    }

}
