/*
 * Reacts to network-type changes reported by NetWatchdog on behalf of one video player view. Each
 * callback first resolves the weakly held view and does nothing once it has been collected. A
 * switch from Wi-Fi to 4G stops a network-sourced decoder unless play over the operator network is
 * allowed, then shows the network-change tip and hides the controller and ad pictures. A switch
 * back to Wi-Fi hides the network error tip, and a disconnect is only logged.
 */
package com.android.video.player.widget.event

import com.android.video.R
import com.android.video.player.constants.PlayParameter
import com.android.video.player.view.ViewAction
import com.android.video.player.widget.VideoPlayerView
import com.ej.common.LogAgent
import com.ej.common.ToastUtils
import com.ej.net.utils.NetWatchdog
import java.lang.ref.WeakReference

class EventNetChanged(playerView: VideoPlayerView) :
    NetWatchdog.NetChangeListener {
    private val TAG = "VodNetChangedListener"
    /**
     * Held weakly so that registering this listener does not keep the player view alive.
     */
    private val viewWeakReference: WeakReference<VideoPlayerView?> =
        WeakReference(playerView)

    override fun onWifiTo4G() {
        val view = viewWeakReference.get()
        if (view != null) {
            fromWifiTo4G(view)
        }
    }

    override fun on4GToWifi() {
        val view = viewWeakReference.get()
        if (view != null) {
            from4GToWifi(view)
        }
    }

    override fun onNetDisconnected() {
        val view = viewWeakReference.get()
        if (view != null) {
            // netDisconnected never touches the view, so the null check only decides whether the
            // disconnect is logged.
            netDisconnected()
        }
    }

    private fun fromWifiTo4G(playerView: VideoPlayerView) {
        LogAgent.d(TAG, "onWifiTo4G")
        val playStatus = playerView.statusHolder
        val statusHolder = playerView.statusHolder
        val advVideoPlayerState: Int? = statusHolder?.advVideoPlayerState
        val tips = playerView.viewHolder.tipsBox
        // 出错提示已显示，或广告视频处于状态 3/4 时不处理
        if (tips?.isErrorShow() == true || PlayParameter.IS_VIDEO
            && ((advVideoPlayerState != null && advVideoPlayerState == 3)
                    || (advVideoPlayerState != null && advVideoPlayerState == 4))
        ) {
            return
        }
        // Local sources need no network and keep playing; only a non-local source is paused, or
        // gets just a toast when operator play is allowed.
        val aliDecoder = playerView.aliDecoder
        if (aliDecoder != null && !aliDecoder.isLocalSource) {
            if (playStatus?.isOperatorPlay == true) {
                ToastUtils.toast(playerView.context.getString(R.string.operator_play))
            } else {
                playerView.aliDecoder?.let {
                    it.pause()
                }
            }
        }
        val aliDecoder1 = playerView.aliDecoder
        // Without a tips box this whole block is skipped, even though the decoder may already have
        // been paused above.
        if (aliDecoder1 != null && !aliDecoder1.isLocalSource && playerView.viewHolder.tipsBox != null) {
            // The operator-play toast was already shown above.
            if (playStatus?.isOperatorPlay != true) {
                val box = playerView.viewHolder.tipsBox
                box?.let {
                    box.showNetChangeTipView()
                }

                playerView.viewHolder.controllerBox
                    .hide(ViewAction.HideType.Normal)

                val advertisement = playerView.viewHolder.adBox
                advertisement?.hideAllPicture()
            }
        }
    }

    private fun from4GToWifi(playerView: VideoPlayerView) {
        val tips = playerView.viewHolder.tipsBox
        if (tips != null) {
            LogAgent.d(TAG, "on4GToWifi")
            // An error tip that is already showing takes precedence, so the network error tip is
            // left as it is.
            if (tips.isErrorShow()) {
                return
            }
            tips.hideNetErrorTipView()
        }
    }

    private fun netDisconnected() {
        LogAgent.d(TAG, "onNetDisconnected")
    }
}
