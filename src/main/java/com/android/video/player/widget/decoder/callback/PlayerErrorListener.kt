/*
 * Handles a player error in nearly the same way for ad and main playback. Tips are hidden, the
 * fullscreen lock is released, the decoder is stopped, an error tip is shown and the error is
 * passed to the event holder. The main-player path also clears ad pictures first.
 */
package com.android.video.player.widget.decoder.callback

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.android.video.player.view.ViewAction
import com.android.video.player.widget.decoder.PlayAdapter

class PlayerErrorListener(
    private val adapter: PlayAdapter,
    private val isAdv: Boolean
) : IPlayer.OnErrorListener {

    override fun onError(errorInfo: ErrorInfo) {
        if (isAdv) advVideoPlayerError(errorInfo)
        else sourceVideoPlayerError(errorInfo)
    }

    /**
     * 广告视频播放错误
     */
    private fun advVideoPlayerError(errorInfo: ErrorInfo) {
        adapter.viewHolder?.tipsBox?.hideAll()
        lockScreen(false)
        showErrorTipView(
            errorInfo.code.value, Integer.toHexString(
                errorInfo.code.value
            ), errorInfo.msg
        )
        adapter.eventHolder?.onError(errorInfo)
    }

    /**
     * 正片视频播放错误
     */
    private fun sourceVideoPlayerError(errorInfo: ErrorInfo) {
        adapter.viewHolder?.apply {
            adBox?.cancelPicture()
            adBox?.hideAllPicture()
            tipsBox?.hideAll()
        }
        lockScreen(false)
        showErrorTipView(
            errorInfo.code.value, Integer.toHexString(
                errorInfo.code.value
            ), errorInfo.msg
        )
        adapter.eventHolder?.onError(errorInfo)
    }

    private fun lockScreen(lockScreen: Boolean) {
        adapter.statusHolder.isFullScreenLocked = lockScreen
        // The controller is given the stored flag, so its lock state matches the status holder.
        adapter.viewHolder?.controllerBox?.lockScreen(adapter.statusHolder.isFullScreenLocked)
    }

    private fun showErrorTipView(errorCode: Int, errorEvent: String, errorMsg: String?) {
        // Playback stops before any view changes, and the controller is hidden with the End type
        // instead of being shown.
        adapter.aliDecoder.stop()

        adapter.viewHolder?.apply {
            adBox?.apply {
                cancelPicture()
                hideAllPicture()
            }
            controllerBox.hide(ViewAction.HideType.End)
            coverBox?.setVisibility(false)
            tipsBox?.showErrorTipView(errorCode, errorEvent, errorMsg)
            trailersBox?.hideAll()
        }
    }

}
