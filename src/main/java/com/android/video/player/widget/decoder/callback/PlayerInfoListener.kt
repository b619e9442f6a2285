/*
 * Routes Aliyun player info events into the player's UI and shared state, choosing an ad path or a
 * main-video path by `isAdv`. Both paths read and write `adapter.statusHolder` and push positions
 * to the controller, danmaku and marquee boxes held by `adapter.viewHolder`. In IS_VIDEO mode the
 * progress shown combines ad time with main-video time. The seek-complete listener clears
 * `inSeek`, which lets position updates resume here.
 */
package com.android.video.player.widget.decoder.callback

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.TrackInfo
import com.android.video.player.constants.PlayParameter
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.decoder.PlayAdapter

/**
 *  视频播放过程 信息监听
 */
internal class PlayerInfoListener(
    private val adapter: PlayAdapter,
    private val isAdv: Boolean
) : IPlayer.OnInfoListener {

    override fun onInfo(infoBean: InfoBean) {
        // When playback is not allowed but the holder still reports playing, the decoder is paused
        // and the event is dropped, so neither path nor `eventHolder` sees it.
        if (!adapter.statusHolder.canPlay && adapter.statusHolder.isPlaying()) {
            adapter.aliDecoder.pause()
            return
        }
        if (isAdv) {
            advVideoPlayerInfo(infoBean)
        } else {
            sourceVideoPlayerInfo(infoBean)
        }
    }

    // 插播广告播放过程信息
    private fun advVideoPlayerInfo(infoBean: InfoBean) = with(adapter) {
        // A code whose numeric value equals the VOD track type's ordinal is handled as a track
        // notice: only the type name reaches the controller, and the event is not forwarded.
        if (infoBean.code.value == TrackInfo.Type.TYPE_VOD.ordinal) {
            viewHolder?.controllerBox?.setTrackInfo(TrackInfo.Type.TYPE_VOD.name)
            return@with
        }
        if (infoBean.code == InfoCode.BufferedPosition) {
            // 广告缓冲进度不处理
            return@with
        }
        if (infoBean.code == InfoCode.CurrentPosition) {
            // 隐藏弹幕
            hideDanmakuAndMarquee();
            // Position shown = ad current + main current + ad total, with main current passed
            // separately; e.g. 3000 + 60000 + 15000 gives 78000 and 60000.
            statusHolder.advCurrentPosition = infoBean.extraValue
            val value = statusHolder.advCurrentPosition
            val pre = statusHolder.currentPosition
            val total = (value + pre + statusHolder.advTotalPosition)
            viewHolder?.controllerBox?.setAdvVideoPosition(total.toInt(), pre.toInt())
            return@with
        }
        // In ad mode only the codes not handled above reach `eventHolder`; the main path forwards
        // every code.
        eventHolder?.onInfo(infoBean)
    }

    // 加载正片播放过程信息
    private fun sourceVideoPlayerInfo(infoBean: InfoBean) = with(adapter) {
        when(infoBean.code) {
            InfoCode.AutoPlayStart -> eventHolder?.onAutoPlayStarted()
            InfoCode.CurrentPosition -> {
                // 更新弹幕进度
                statusHolder.currentPosition = infoBean.extraValue
                // The value is stored first because the branches below read
                // `statusHolder.currentPosition` rather than `extraValue`.
                viewHolder?.danmakuBox?.setCurrentPosition(statusHolder.currentPosition.toInt())

                // 启用控制器其他操作
                viewHolder?.controllerBox?.setOtherEnable(true)
                if (PlayParameter.IS_VIDEO) {
                    val advStatus: Int = statusHolder.advVideoCount
                    // 到达广告点且处于预告时长内时开始播放广告
                    if (viewHolder?.controllerBox?.isNeedToPause(infoBean.extraValue.toInt(), advStatus) == true &&
                        infoBean.extraValue < VideoPlayerView.TRAILER * 1000) {
                        viewHolder?.adBox?.startAdvVideo()
                    }

                    // 3: 播放中
                    if (!statusHolder.inSeek && statusHolder.playerState == 3) {
                        val postTime: Long = statusHolder.currentPosition
                        val advShow: Long = statusHolder.advTotalPosition
                        val myDelayShow: Long = statusHolder.sourceDuration / 2
                        // The comparison reduces to position < half the duration. With duration
                        // 100000, ad total 15000 and position 20000, this shows 65000; at position
                        // 60000 it shows 75000.
                        if (statusHolder.advVideoCount == 2 && (advShow + postTime) < advShow + myDelayShow) {
                            // 未过正片一半时，进度按正片一半计算
                            val temp = (advShow + myDelayShow).toInt()
                            viewHolder?.controllerBox?.setAdvVideoPosition(temp, postTime.toInt())
                        } else {
                            // 广告总时长加正片当前进度
                            val temp = (advShow + postTime).toInt()
                            viewHolder?.controllerBox?.setAdvVideoPosition(temp, postTime.toInt())
                        }
                    }
                } else {
                    if (!statusHolder.inSeek && (statusHolder.playerState == 3)) {
                        // 更新播放进度
                        val postTime = statusHolder.currentPosition
                        viewHolder?.controllerBox?.videoPosition = postTime.toInt()
                    }
                }
            }
            InfoCode.BufferedPosition -> {
                statusHolder.videoBufferedPosition = infoBean.extraValue
                viewHolder?.controllerBox?.setVideoBufferPosition(infoBean.extraValue.toInt())
            }
            else -> {}
        }
        // Forwarded for every code, after the UI has been updated.
        eventHolder?.onInfo(infoBean)
    }

    // 隐藏弹幕和走马灯
    private fun hideDanmakuAndMarquee() = with(adapter) {
        viewHolder?.danmakuBox?.hide()
        viewHolder?.marqueeBox?.stopFlip()
    }
}
