/*
 * Hosts a full-size TipsView over the player view and turns taps on its tips into decoder actions.
 * Continuing play either restarts the decoder or prepares it again from whichever source is set.
 * Stopping play also finishes the hosting Activity, and the STS refresh tap goes to the player's
 * expired-time listener. The other methods forward show and hide calls, and isShown reports
 * whether an error, network or replay tip is up.
 */
package com.android.video.player.widget.box

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.android.video.player.constants.PlayParameter
import com.android.video.player.view.ViewAction
import com.android.video.player.view.tipsview.TipsView
import com.android.video.player.widget.VideoPlayerView
import com.ej.common.LogAgent

internal class BoxTips(private val playerView: VideoPlayerView) {

    private val mTipsView: TipsView
    companion object {
        private const val TAG = "BoxTips"
    }

    init {
        val context = playerView.context
        mTipsView = TipsView(context)
        val viewHolder = playerView.viewHolder

        mTipsView.setOnTipClickListener(object : TipsView.OnTipClickListener {
            override fun onContinuePlay() {
                LogAgent.d(TAG, "playerState = ${playerView.statusHolder?.playerState}")
                mTipsView.hideAll()
                // With IS_VIDEO set, the decoder is just started and the controller's hide type is
                // reset to Normal.
                if (PlayParameter.IS_VIDEO) {
                    playerView.aliDecoder?.start()
                    viewHolder.controllerBox.setHideType(ViewAction.HideType.Normal)
                } else {
                    // 按已设置的数据源重新准备并自动播放
                    playerView.aliDecoder?.let { decoder ->
                        decoder.isAutoPlay = true
                        // Sources are checked in a fixed order, vidAuth then videoId then
                        // localSource, so only the first non-null one is prepared; if all three
                        // are null, nothing happens.
                        if (decoder.vidAuth != null) {
                            decoder.prepareAuth()
                        } else if (decoder.videoId != null) {
                            decoder.prepareVid()
                        } else if (decoder.localSource != null) {
                            decoder.prepareLocalSource()
                        }
                    }
                }
            }

            override fun onStopPlay() {
                mTipsView.hideAll()
                playerView.aliDecoder?.stop()
                val context = playerView.context
                // The finish happens only when the view's context is an Activity; with any other
                // context the decoder is stopped but the screen stays open.
                if (context is Activity) {
                    context.finish()
                }
            }

            override fun onRetryPlay() {
                playerView.aliDecoder?.reTry()
            }

            override fun onReplay() {
                playerView.aliDecoder?.rePlay()
            }

            override fun onRefreshSts() {
                playerView.eventHolder.mOutTimeExpiredErrorListener?.onTimeExpiredError()
            }
        })
        addSubView(playerView, mTipsView)
    }

    private fun addSubView(playerView: VideoPlayerView, view: View?) {
        val params = RelativeLayout.LayoutParams(-1, -1)
        playerView.addView(view, params)
    }

    fun showNetChangeTipView() {
        // The network-change tip is shown only while checkPlaying is true.
        if (!playerView.checkPlaying) {
            return
        }
        mTipsView.showNetChangeTipView()
    }

    fun hideAll() {
        mTipsView.hideAll()
    }

    fun hideErrorTipView() {
        mTipsView.hideErrorTipView()
    }

    fun showErrorTipView(errorCode: Int, errorEvent: String?, errorMsg: String?) {
        mTipsView.showErrorTipView(errorCode, errorEvent, errorMsg)
    }

    fun showBufferLoadingTipView() {
        mTipsView.showBufferLoadingTipView()
    }

    /**
     * Buffering is not counted, so a visible loading tip on its own still returns false.
     */
    fun isShown(): Boolean {
        return mTipsView.isErrorShow|| mTipsView.isNetShow ||
                mTipsView.isReplayShow
    }

    fun updateLoadingPercent(percent: Int) {
        mTipsView.updateLoadingPercent(percent)
    }

    fun hideBufferLoadingTipView() {
        mTipsView.hideBufferLoadingTipView()
    }

    fun isErrorShow(): Boolean {
        return mTipsView.isErrorShow
    }

    fun hideNetErrorTipView() {
        mTipsView.hideNetErrorTipView()
    }
}
