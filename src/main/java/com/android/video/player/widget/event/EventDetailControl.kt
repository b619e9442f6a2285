/*
 * Connects a DetailControlView's user actions to a VideoPlayerView. Most init methods install one
 * listener on the control view. At event time, that listener reads or flips flags in
 * playerView.statusHolder, drives playerView.aliDecoder, or forwards to callbacks in
 * playerView.eventHolder and boxes in playerView.viewHolder. The flags involved are inSeek,
 * isHeightTrack, isFullScreenLocked, isScreenCosting and currentScreenMode, and they are shared
 * with the rest of the player. Playback state reaches the view through a single PlayStateProxy,
 * which intPlayStateClick attaches. Each listener takes effect only after its init method has been
 * called with the control view.
 */
package com.android.video.player.widget.event

import android.app.Activity
import android.view.View

import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.android.video.config.TrackType
import com.android.video.config.TrackUtils
import com.android.video.player.bean.VideoTrackBean
import com.android.video.player.constants.PlayParameter
import com.android.video.player.listener.OnDanmuClickListener
import com.android.video.player.listener.OnScreenRecoderClickListener
import com.android.video.player.listener.OnScreenShotClickListener
import com.android.video.player.listener.OnTrackSelectedListener
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.control.DetailControlView
import com.android.video.player.view.control.OnBackClickListener
import com.android.video.player.view.control.OnControlViewHideListener
import com.android.video.player.view.control.OnDLNAControlListener
import com.android.video.player.view.control.OnDotViewClickListener
import com.android.video.player.view.control.OnInputDanmakuClickListener
import com.android.video.player.view.control.OnPlayStateClickListener
import com.android.video.player.view.control.OnQualityBtnClickListener
import com.android.video.player.view.control.OnScreenLockClickListener
import com.android.video.player.view.control.OnScreenModeClickListener
import com.android.video.player.view.control.OnSeekListener
import com.android.video.player.view.control.OnShowMoreClickListener
import com.android.video.player.view.control.PlayState
import com.android.video.player.view.control.PlayStateProxy
import com.android.video.player.view.dot.DotView
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.box.BoxDetailController
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.LogAgent

/**
 * Keeps only the player view and reads statusHolder anew inside every callback instead of
 * capturing it, so a holder that is missing at setup time is picked up once it exists.
 */
class EventDetailControl(private val playerView: VideoPlayerView) {
    private val playStateProxy = object : PlayStateProxy {
        override fun getPlayState(): PlayState {
            // isCompleted is tested before the state codes, so a completed flag wins. For example,
            // isCompleted true with playerState 3 gives End, not Playing. A null holder gives
            // NotPlaying.
            return playerView.statusHolder?.run {
                // player state codes: 3 = started, 6 = completed
                when {
                    this.isCompleted -> PlayState.End
                    this.playerState == 3 -> PlayState.Playing
                    this.playerState == 6 -> PlayState.End
                    else -> PlayState.NotPlaying
                }
            } ?: PlayState.NotPlaying
        }

        override fun getSourceMediaInfo(): MediaInfo? {
            return playerView.statusHolder?.currentMediaInfo
        }

        override fun getAdvMediaInfo(): MediaInfo? {
            return playerView.statusHolder?.mAdvVideoMediaInfo
        }

        // Reports false when there is no holder, which matches how the quality button treats a
        // missing holder.
        override fun isHeightTrack(): Boolean {
            return playerView.statusHolder?.isHeightTrack == true
        }
    }

    /**
     * The view asks the proxy for state whenever it needs to draw the button, while the click
     * itself is handed straight to controller.switchPlayerState.
     */
    fun intPlayStateClick(viewDetail: DetailControlView, controller: BoxDetailController) {
        viewDetail.playState = playStateProxy
        viewDetail.setOnPlayStateClickListener(object : OnPlayStateClickListener {
            override fun onPlayStateClick() {
                controller.switchPlayerState()
            }
        })
    }

    /**
     * The expected order is onSeekStart, then any number of onProgressChanged, then onSeekEnd.
     * inSeek is set true at the start and cleared only at the end, and the thumbnail shown at the
     * start is hidden at the end.
     */
    fun initSeek(viewDetail: DetailControlView) {
        viewDetail.onSeekListener = object : OnSeekListener {
            override fun onProgressChanged(progress: Int) {
                //请求拖到位置的缩略图
                playerView.requestBitmapByPosition(progress)
            }

            override fun onSeekEnd(progress: Int) {
                val playStatus = playerView.statusHolder
                val viewHolder = playerView.viewHolder
                // The bar is moved before the completed check, so even a finished video shows the
                // dragged position.
                viewDetail.setVideoPosition(progress)

                // Once playback has completed, a seek only moves the position shown on the bar.
                // The decoder and the seek callback are left alone; the thumbnail is hidden on
                // every path.
                if (playStatus?.isCompleted != true) {
                    //如果不是投屏
                    if (playStatus?.isScreenCosting == false) {
                        // Uses an exact false comparison, so a null holder moves neither the
                        // decoder nor the cast box. For example, with statusHolder null,
                        // isCompleted != true holds, but the only effect is that onSeekStart
                        // fires.
                        playerView.aliDecoder?.currentPosition = progress.toLong()
                    }
                    //触发seek回调
                    playerView.eventHolder.onSeekStartListener?.onSeekStart(progress)
                    // While casting, the local decoder is left at its position and the remote box
                    // performs the seek instead.
                    if (playStatus?.isScreenCosting == true) {
                        viewHolder.screenCostingBox?.seek(progress)
                    }
                }
                viewHolder.thumbnailBox?.hideThumbnailView()
                //重置seek标志位
                playStatus?.inSeek = false
            }

            // Stores the target so other player code can tell that a drag is in progress and where
            // it is heading.
            override fun onSeekStart(progress: Int) {
                playerView.statusHolder?.inSeek = true
                playerView.statusHolder?.seekToCurrentPlayerPosition = progress.toLong()
                playerView.viewHolder.thumbnailBox?.showThumbnailView()
            }
        }
    }

    fun initMenuClick(viewDetail: DetailControlView) {
    }

    /**
     * Toggles between two tracks. When the high track is active, it picks the small index for the
     * auto track derived from the context. Otherwise it picks the large index for HD. The
     * isHeightTrack flag is flipped inside apply, before the result is checked.
     */
    fun intQualityBtnClick(viewDetail: DetailControlView) {
        viewDetail.setOnQualityBtnClickListener(object : OnQualityBtnClickListener {
            override fun onQualityBtnClick(v: View, currentQuality: String?) {
                playerView.statusHolder?.currentMediaInfo?.run {
                    val isHeight = playerView.statusHolder?.isHeightTrack == true
                    val select = if (isHeight) {
                        TrackUtils.getSmallIndex(this, TrackUtils.getAutoTrack(viewDetail.context))
                            .apply {
                                playerView.statusHolder?.isHeightTrack = false
                            }
                    } else {
                        TrackUtils.getLargeIndex(this, TrackType.HD.name).apply {
                            playerView.statusHolder?.isHeightTrack = true
                        }
                    }
                    select?.run {
                        LogAgent.d("onQualityBtnClick", "select:${this.vodDefinition}")
                        playerView.aliDecoder?.selectTrack(this.index)
                        viewDetail.updateChangeQualityBtn()
                    }
                }
            }

            override fun onHideQualityView() {}
        })
    }

    /**
     * Keeps only TYPE_VOD tracks and wraps each in a VideoTrackBean whose id is the track index as
     * text. The current track is the bean whose vodDefinition equals currentQuality; if several
     * match, the last one wins. For example, for tracks 0 "SD" and 1 "HD" with currentQuality
     * "HD", bean "1" is current.
     */
    private fun showTrackSelector(mediaInfo: MediaInfo?, v: View, currentQuality: String?, viewDetail: DetailControlView) {
        var currentTrack: VideoTrackBean? = null
        val qualities = mutableListOf<TrackInfo>()

        mediaInfo?.let {
            it.getTrackInfos()
                    ?.forEach { if (it.type == TrackInfo.Type.TYPE_VOD) qualities.add(it) }
        }

        // Nothing is shown when no track-selected listener is registered, although the qualities
        // have already been collected.
        playerView.eventHolder.mOnTrackSelectedListener?.run {
            show(playerView.isLand, mutableListOf<ItemBean>().apply {
                qualities.forEach {
                    VideoTrackBean(it.index.toString()).let {bean->
                        bean.trackIndex = it.index
                        bean.vodDefinition = it.vodDefinition
                        bean.trackText = TrackUtils.getSaasLanguage(v.context, it.vodDefinition)

                        if (currentQuality == bean.vodDefinition) {
                            currentTrack = bean
                        }

                        add(bean)
                    }
                }
            }, object : OnTrackSelectedListener.ITrackHolder {
                override fun currentTrack(): VideoTrackBean? {
                    return currentTrack
                }

                // Only the chosen definition goes to the view, so a null track passes null to
                // setTrackInfo.
                override fun selectTrack(track: VideoTrackBean?) {
                    viewDetail.setTrackInfo(track?.vodDefinition)
                }
            })
        }
    }

    /**
     * Flips the stored lock flag first and then passes the resulting value. With no holder, the
     * flip is skipped and lockScreen receives false.
     */
    fun initScreenLock(viewDetail: DetailControlView, controller: BoxDetailController) {
        viewDetail.setOnScreenLockClickListener(object : OnScreenLockClickListener {
            override fun onClick() {
                playerView.statusHolder?.run {
                    isFullScreenLocked = !isFullScreenLocked
                }
                controller.lockScreen(playerView.statusHolder?.isFullScreenLocked == true)
            }
        })
    }

    /**
     * Only Small switches to landscape; Full, any other mode and a null mode all switch to
     * portrait.
     */
    fun initScreenModeClick(viewDetail: DetailControlView) {
        viewDetail.onScreenModeClickListener = object : OnScreenModeClickListener {
            override fun onClick() {
                when (playerView.statusHolder?.currentScreenMode) {
                    AliyunScreenMode.Small -> {
                        playerView.changedToLand(true)
                    }
                    else -> {
                        playerView.changedToPortrait(true)
                    }
                }
            }
        }
    }

    fun initBackClick(viewDetail: DetailControlView) {
        viewDetail.onBackClickListener = object : OnBackClickListener {
            private var lastClickTime: Long = 0

            // In Full mode, a local source leaves the screen through the activity's back handling,
            // while other sources only drop to portrait. In Small mode, it always goes back. Any
            // other mode or a null mode does nothing, and a context that is not an Activity also
            // does nothing.
            override fun onClick() {
                val onback = playerView.statusHolder?.currentScreenMode
                LogAgent.i("initBackClick", "onback:$onback")
                when (onback) {
                    AliyunScreenMode.Full -> {
                        if (playerView.aliDecoder?.isLocalSource == true) {
                            (playerView.context as? Activity)?.run { onBackPressed() }
                        } else {
                            playerView.changedToPortrait(true)
                        }
                    }
                    AliyunScreenMode.Small -> {//小屏点击返回直接结束页面
                        (playerView.context as? Activity)?.run { onBackPressed() }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun initShowMoreClick(viewDetail: DetailControlView) {
        viewDetail.onShowMoreClickListener = object : OnShowMoreClickListener {
            override fun showMore() {
                playerView.eventHolder.mOutOnShowMoreClickListener?.onMoreClick(playerView.isLand)
            }
        }
    }

    fun initScreenShotClick(viewDetail: DetailControlView) {
        viewDetail.onScreenShotClickListener = object : OnScreenShotClickListener {
            override fun onScreenShotClick() {
                if (playerView.statusHolder?.isFullScreenLocked == true) {
                } else {

                }
            }
        }
    }

    fun initScreenRecoderClick(viewDetail: DetailControlView) {
        viewDetail.onScreenRecoderClickListener = object : OnScreenRecoderClickListener {
            override fun onScreenRecoderClick() {
                if (playerView.statusHolder?.isFullScreenLocked == true) {
                } else {

                }
            }
        }
    }

    fun initDanmuClick(viewDetail: DetailControlView) {
        viewDetail.onDanmuClickListener = object : OnDanmuClickListener {
            // Forwards to the outside listener before toggling the danmaku box, so the outside
            // code sees the state before the switch.
            override fun onDanmuClick() {
                playerView.eventHolder.mOutOnDanmuClickListener?.onDanmuClick()

                playerView.viewHolder.danmakuBox?.switchDanmaku()
            }
        }

        viewDetail.onInputDanmakuClickListener = object :OnInputDanmakuClickListener{
            // Notifies the soft-key listener and then pauses the decoder, so playback stops while
            // the user types.
            override fun onInputDanmakuClick() {
                playerView.eventHolder.mOnSoftKeyHideListener?.onClickPaint()
                playerView.aliDecoder?.pause()
            }
        }
    }

    fun initDLNAControl(viewDetail: DetailControlView) {
        viewDetail.onDLNAControlListener = object : OnDLNAControlListener {
            override fun onChangeQuality() {
            }

            // Leaving cast mode: the flag is cleared before setInScreenCosting so the view
            // receives false, and it also receives false when there is no holder.
            override fun onExit() {
                val playStatus = playerView.statusHolder
                //退出投屏

                //修改标志位
                playStatus?.isScreenCosting = false

                viewDetail.exitScreenCost()
                //修改设置
                viewDetail.setInScreenCosting(playStatus?.isScreenCosting == true)
                //seekview 显示控制
                if (PlayParameter.IS_VIDEO) {
                    viewDetail.hideNativeSeekBar()
                } else {
                    viewDetail.showNativeSeekBar()
                }
                //投屏盒子释放
                playerView.viewHolder.screenCostingBox?.exit()
                playerView.viewHolder.adBox?.hideAllPicture()
                //设置当前播放进度
                playerView.aliDecoder?.currentPosition = playStatus?.currentPosition ?: 0
            }
        }
    }

    fun initOnDotViewClick(viewDetail: DetailControlView) {
        viewDetail.onDotViewClickListener = object : OnDotViewClickListener {
            // Passes start, end and the dot unchanged; the click is dropped when no outside dot
            // listener is set.
            override fun onDotViewClick(start:Int,end:Int, dot: DotView?) {
                playerView.eventHolder.mOnDotViewClickListener?.run {
                    onDotViewClick(start,end, dot)
                }
            }
        }
    }

    fun initControlViewHide(viewDetail: DetailControlView){
        viewDetail.onControlViewHideListener = object :OnControlViewHideListener{
            override fun onControlViewHide() {
                // Relays the hide event only when an outside listener is registered.
                playerView.eventHolder.mOnControlViewHideListener?.onControlViewHide()
            }
        }
    }
}
