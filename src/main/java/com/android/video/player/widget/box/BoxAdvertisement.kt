/*
 * Runs the advertisement layer of a VideoPlayerView: an ad video view and an initially hidden
 * picture view are added over the player, and the ad player's callbacks are routed to the main
 * decoder's adapter. Ads take three slots in the main source (start, middle, end), tracked in the
 * status holder as advVideoCount 0, 1 and 2, with advTotalPosition and sourceSeekToPosition.
 * checkAdvVideoSeek maps a seek-bar move to one slot and repositions the main decoder, and
 * afterAdvVideoPlayerComplete resumes or re-seeks the main video once an ad ends. The controller's
 * timeline counts the ad durations on top of the source duration, so positions shift by one or two
 * ad lengths. The picture methods just forward to the picture view.
 */
package com.android.video.player.widget.box

import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import com.android.video.player.constants.PlayParameter
import com.android.video.player.view.ViewAction
import com.android.video.player.view.function.AdvPictureView
import com.android.video.player.view.function.AdvVideoView
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.decoder.callback.PlayerCompletionListener
import com.android.video.player.widget.decoder.callback.PlayerErrorListener
import com.android.video.player.widget.decoder.callback.PlayerInfoListener
import com.android.video.player.widget.decoder.callback.PlayerLoadingStatusListener
import com.android.video.player.widget.decoder.callback.PlayerPreparedListener
import com.android.video.player.widget.decoder.callback.PlayerRenderingStartListener
import com.android.video.player.widget.decoder.callback.PlayerStateChangedListener
import com.android.video.player.widget.event.EventAdvBack
import com.android.video.player.widget.event.EventAdvPicture

class BoxAdvertisement(private val playerView: VideoPlayerView) {

    companion object {
        private const val TAG = "BoxAdvertisement"
    }

    private val mVideoView: AdvVideoView = AdvVideoView(playerView.context)
    private val mPictureView: AdvPictureView
    private val pictureEvent: EventAdvPicture
    /**
     * Set from the ad's media info in advVideoPlayerPrepared and stays 0 until then, so every ad
     * offset below collapses to the raw source position.
     */
    var mAdvDuration = 0L
    /**
     * Written by checkAdvVideoSeek and read by afterAdvVideoPlayerComplete to decide whether to
     * jump the main video to its end.
     */
    var mCurrentIntentPlayVideo: AdvVideoView.IntentPlayVideo? = null

    /**
     * The video view is added before the picture view, so the picture view is drawn above it.
     */
    init {
        addSubView(playerView, mVideoView)
        initVideoEvent(playerView)
        mPictureView = AdvPictureView(playerView.context).apply {
            setAdvPictureUrl(playerView.statusHolder?.adPictureUrl)
            visibility = View.GONE
        }
        addSubView(playerView, mPictureView)
        pictureEvent = EventAdvPicture(playerView, mPictureView)
        mPictureView.setOnAdvPictureListener(pictureEvent)
    }

    private fun initVideoEvent(playerView: VideoPlayerView) {
        // When the decoder or its adapter is null, no listener is attached and ad player events
        // are not forwarded.
        playerView.aliDecoder?.adapter?.let {
            mVideoView.apply {
                setOutPreparedListener(PlayerPreparedListener(it, true))
                setOutOnLoadingStatusListener(PlayerLoadingStatusListener(it, true))
                setOutOnStateChangedListener(PlayerStateChangedListener(it, true))
                setOutOnCompletionListener(PlayerCompletionListener(it, true))
                setOutOnInfoListener(PlayerInfoListener(it, true))
                setOutOnErrorListener(PlayerErrorListener(it, true))
                setOutOnRenderingStartListener(PlayerRenderingStartListener(it, true))
                setOnBackImageViewClickListener(EventAdvBack(playerView))
            }
        }
    }

    private fun addSubView(playerView: VideoPlayerView, view: View) {
        // -1 is MATCH_PARENT for both width and height, so each ad view covers the whole player.
        playerView.addView(view, RelativeLayout.LayoutParams(-1, -1))
    }

    //  预准备广告资源
    fun prepareAdvVidSts(vidSts: VidSts?) {
        // The ad plays from a URL, so both boxes are told the current source is not MTS before it
        // is prepared.
        playerView.viewHolder.controllerBox.setIsMtsSource(false)
        playerView.viewHolder.qualityBox?.setIsMtsSource(false)
        val urlSource = UrlSource().apply {
            this.setUri(playerView.statusHolder?.adVideoUrl)
        }
        mVideoView.apply {
            optionSetUrlSource(urlSource)
            // Auto-play is on only when a status holder exists and isScreenCosting is false; a
            // null holder gives null == false, which is false.
            setAutoPlay(playerView.statusHolder?.isScreenCosting == false)
            optionPrepare()
        }
    }

    //  开始广告
    fun optionStart() {
        mVideoView.optionStart()
    }

    //  暂定广告
    fun optionPause() {
        mVideoView.optionPause()
    }

    //  停止广告视频播放
    fun optionStop() {
        mVideoView.optionStop()
    }

    //  隐藏广告UI
    fun showFunction() {
        // Despite the name, this stops the ad video and hides its back button and tips text.
        mVideoView.apply {
            optionStop()
            isShowAdvVideoBackIamgeView(false)
            isShowAdvVideoTipsTextView(false)
        }
    }

    //  广告展示视频、图片也
    fun setSurfaceViewVisibility(visible: Boolean) {
        mVideoView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     *  进入4g网络，提示
     */
    private fun advVideoPlayer4gTips() {
        // Runs only when show4gTips returns false; the main video then starts and the ad is
        // prepared without auto-play, ready for its next slot.
        if (!playerView.viewHolder.show4gTips()) {
            //  开始课程视频
            playerView.aliDecoder?.start()
            //  同时开始准备广告硬件资源
            mVideoView.setAutoPlay(false)
            mVideoView.optionPrepare()
        }
    }

    //  广告播放点击，播放事件
    private fun playAdvVideo() {
        // Does nothing when the view holder has no ad box.
        playerView.viewHolder.adBox?.let {
            //  课程视频暂停
            playerView.aliDecoder?.pause()
            //  广告视频播放
            val status = mVideoView.advPlayerState
            // Only a player that is already prepared, started or paused is started directly; any
            // other state is prepared and follows the last auto-play flag set.
            if (status == IPlayer.prepared || status == IPlayer.started || status == IPlayer.paused) {
                mVideoView.optionStart()
            } else {
                mVideoView.optionPrepare()
            }
        }
    }

    /**
     * 广告视频准备好后的事件回调
     */
    fun advVideoPlayerPrepared() {
        val viewHolder = playerView.viewHolder
        // Leaves the controller visible when there is no ad box.
        if (viewHolder.adBox == null) return
        //  隐藏加载flipLoadingView和控制条
        viewHolder.apply {
            controllerBox.hide(ViewAction.HideType.Normal)
        }
        // Returns before mAdvDuration is updated if the ad player or its media info is not ready
        // yet.
        val player = mVideoView.advVideoAliyunVodPlayer ?: return
        val mMediaInfo = player.mediaInfo ?: return
        if (playerView.statusHolder?.playerState == 2) {
            viewHolder.setCanvasShow(false)
            mVideoView.setSurfaceViewVisibility(View.VISIBLE)
        }
        playerView.statusHolder?.mAdvVideoMediaInfo = mMediaInfo
        // A null status holder gives a duration of 0.
        mAdvDuration = (playerView.statusHolder?.mAdvVideoMediaInfo?.duration ?: 0).toLong()
    }

    /***
     * 播放完成后，对广告视频进行处理
     *  1、隐藏mSurfaceView
     *  2、判断播放模式
     *      2.1、设置进度
     *      2.2、去判断4g网络并准备播放课程视频
     */
    fun afterAdvVideoPlayerComplete() {
        // The three branches below are exclusive, because each of the first two returns.
        mVideoView.setSurfaceViewVisibility(View.GONE)
        val playStatus = playerView.statusHolder
        val advVideoCount = playStatus?.advVideoCount ?: 0
        playerView.aliDecoder?.adapter?.statusHolder?.let {
            // needToSeek is set only by the MIDDLE_ADV_SEEK intent. Here the main video seeks back
            // by two ad lengths, e.g. 100000 - 2 * 15000 = 70000, and the method returns even when
            // the count has reached 3.
            if (it.needToSeek) {
                if (advVideoCount < 3) {
                    val seekToPosition = playStatus?.seekToCurrentPlayerPosition ?: 0L
                    //  找到需要销毁并准备下轮缓冲的视频
                    playerView.aliDecoder?.autoAccurate(seekToPosition - 2 * mAdvDuration)
                    //  提示4gTips
                    playerView.viewHolder.adBox?.advVideoPlayer4gTips()
                }
                //  如果需要seek，后续不要全部逻辑了
                return
            }
        }
        // The main video is moved to its end and paused, while the bar shows source plus two ads,
        // e.g. 600000 + 2 * 15000 = 630000, and the next ad is prepared.
        if (mCurrentIntentPlayVideo == AdvVideoView.IntentPlayVideo.MIDDLE_END_ADV_SEEK) {
            if (advVideoCount < 3) {
                var seekToPosition = playStatus?.sourceDuration ?: 0L
                val position = playStatus?.currentPosition ?: 0L
                if (playerView.aliDecoder != null) {
                    playerView.aliDecoder?.autoAccurate(seekToPosition)
                    playerView.aliDecoder?.pause()
                }
                playerView.viewHolder?.controllerBox?.setAdvVideoPosition(
                    (seekToPosition + 2 * mAdvDuration).toInt(),
                    position.toInt()
                )
                //  寻轨播放广告
                if (playerView.viewHolder.adBox != null) {
                    //  自动播放广告课程
                    mVideoView.setAutoPlay(playStatus?.isScreenCosting == false)
                    mVideoView.optionPrepare()
                }
                return
            }
        }
        // Default path: with no seek pending, the 4G check decides whether the main video starts.
        if (advVideoCount < 3) {
            //  提示4gTips
            playerView.viewHolder.adBox?.advVideoPlayer4gTips()
        }
    }

    //  进度条事件才进来
    fun checkAdvVideoSeek(position: Int) {
        //  去掉标记，在判断重新seek
        val adapter = playerView.aliDecoder?.adapter
        val playStatus = adapter?.statusHolder
        // The flag is cleared first so a stale value cannot divert afterAdvVideoPlayerComplete.
        // Only MIDDLE_ADV_SEEK sets it again.
        playStatus?.needToSeek = false
        //  进度条行为判断
        val seekBarPosition =
            playerView.viewHolder.controllerBox.mutiSeekBarCurrentProgress
        // The intent depends on both the seek bar's current progress and the requested position.
        val intentPlayVideo = playerView.viewHolder.controllerBox.getIntentPlayVideo(
            seekBarPosition,
            position
        )
        Log.e(TAG, "checkAdvVideoSeek: intentPlayVideo = ${intentPlayVideo.toString()}",)
        playerView.viewHolder.adBox?.mCurrentIntentPlayVideo = intentPlayVideo
        //  开始切换进度条功能
        when (intentPlayVideo) {
            // Resets the source, the bar and the ad counters to zero, then plays the first ad.
            AdvVideoView.IntentPlayVideo.START_ADV -> {
                //  倒车1.执行顺序不乱
                playStatus?.sourceSeekToPosition = 0
                playerView.aliDecoder?.autoAccurate(0)
                playerView.viewHolder.controllerBox.setAdvVideoPosition(0, 0)
                //  切割总时间位置
                playStatus?.advTotalPosition = 0
                //  记录播放广告位次
                playStatus?.advVideoCount = 0
                //  从头播放广告
                startAdvVideo()
            }
            AdvVideoView.IntentPlayVideo.MIDDLE_ADV -> {
                // A source of 600000 gives middle 300000, and with a 15000 ad the bar shows
                // 315000.
                val middle = (playStatus?.sourceDuration ?: 0L) / 2
                playStatus?.sourceSeekToPosition = middle.toInt()
                playerView.aliDecoder?.autoAccurate(middle)
                playerView.viewHolder.controllerBox?.setAdvVideoPosition(
                    (middle + mAdvDuration).toInt(),
                    middle.toInt()
                )
                //  切割总时间位置
                playStatus?.advTotalPosition = mAdvDuration
                //  记录播放广告位次
                playStatus?.advVideoCount = 1
                //  播放广告
                startAdvVideo()
            }
            AdvVideoView.IntentPlayVideo.END_ADV -> {
                playStatus?.let {
                    // The main decoder is not seeked here; only the stored position and the bar
                    // move to source plus two ads.
                    it.sourceSeekToPosition = (it.sourceDuration + 2 * mAdvDuration).toInt()
                    playerView.viewHolder.controllerBox?.setAdvVideoPosition(
                        (it.sourceDuration + 2 * mAdvDuration).toInt(),
                        it.sourceSeekToPosition
                    )
                    //  切割总时间位置
                    it.advTotalPosition = 2 * mAdvDuration
                    //  记录播放广告位次
                    it.advVideoCount = 2
                }
                startAdvVideo()
            }
            // Same placement as MIDDLE_ADV, but with needToSeek set so that
            // afterAdvVideoPlayerComplete seeks back once the ad ends.
            AdvVideoView.IntentPlayVideo.MIDDLE_ADV_SEEK -> {
                playStatus?.let {
                    it.needToSeek = true
                    it.sourceSeekToPosition = (it.sourceDuration / 2).toInt()
                    playerView.aliDecoder?.autoAccurate(it.sourceSeekToPosition.toLong())
                    playerView.viewHolder.controllerBox.setAdvVideoPosition(
                        (mAdvDuration + it.sourceDuration / 2).toInt(),
                        it.sourceSeekToPosition
                    )
                    //  切割总时间位置
                    it.advTotalPosition = mAdvDuration
                    //  记录播放广告位次
                    it.advVideoCount = 1
                }
                //  播放广告
                startAdvVideo()
            }
            // needToSeek is cleared so that, once this ad completes, the MIDDLE_END_ADV_SEEK
            // branch of afterAdvVideoPlayerComplete runs.
            AdvVideoView.IntentPlayVideo.MIDDLE_END_ADV_SEEK -> {
                playStatus?.let {
                    it.needToSeek = false
                    //  准备播放广告2后，同时seek一下，这样视频进度就来到中间了  - start
                    if (playerView.aliDecoder != null) {
                        it.sourceSeekToPosition = (it.sourceDuration / 2).toInt()
                        playerView.aliDecoder?.autoAccurate(it.sourceSeekToPosition.toLong())
                    }
                    //  设置滑动条滑动位置为最后
                    playerView.viewHolder.controllerBox?.setAdvVideoPosition(
                        (mAdvDuration + it.sourceDuration / 2).toInt(),
                        it.sourceSeekToPosition
                    )
                    //  切割总时间位置
                    it.advTotalPosition = mAdvDuration
                    //  记录播放广告位次
                    it.advVideoCount = 1
                }
                //  播放广告
                startAdvVideo()
            }
            // Moves back into the source by one ad length and starts no ad, e.g. bar 400000 with a
            // 15000 ad gives source 385000.
            AdvVideoView.IntentPlayVideo.REVERSE_SOURCE -> {
                playStatus?.let {
                    //  逆向seek
                    it.sourceSeekToPosition = (position - mAdvDuration).toInt()
                    playerView.aliDecoder?.autoAccurate(position - mAdvDuration)
                    playerView.viewHolder.controllerBox.setAdvVideoPosition(
                        position,
                        it.sourceSeekToPosition
                    )
                    //  切割总时间位置
                    it.advTotalPosition = mAdvDuration
                    //  记录播放广告位次
                    it.advVideoCount = 1
                }
            }
            AdvVideoView.IntentPlayVideo.NORMAL -> {
                // The raw bar position goes to the decoder with no ad offset.
                playerView.aliDecoder?.realSeekToFunction(position.toLong())
            }
        }
    }

    /**
     * 播放广告视频
     */
    fun startAdvVideo() {
        // In trailer mode an ad plays only while sourceSeekToPosition is below
        // VideoPlayerView.TRAILER * 1000, and a null status holder plays none.
        if (PlayParameter.IS_TRAILER) {
            playerView.statusHolder?.let {
                if (it.sourceSeekToPosition < VideoPlayerView.TRAILER * 1000) {
                    playAdvVideo()
                }
            }
        } else {
            playAdvVideo()
        }
    }

    // 隐藏双图
    fun hideAllPicture() {
        mPictureView.hideAll()
    }

    // 显示居中图片
    fun showCenterAdvPicture() {
        mPictureView.showCenterAdv()
    }

    // 取消播放所有图片事件
    fun cancelPicture() {
        mPictureView.cancel()
    }

    // 判断是否在倒计时中
    val isPictureInCountDown: Boolean
        get() = mPictureView.isInCountDown

    // 重新开始图片
    fun reStartPicture() {
        mPictureView.reStart()
    }

    fun setPictureVisibility(visible: Boolean) {
        mPictureView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showAllPicture() {
        mPictureView.showAll()
    }

    fun stopPicture() {
        mPictureView.stop()
    }

    fun isPictureShown(): Boolean {
        // isShown is true only when this view and all its ancestors are visible and it is attached
        // to a window.
        return mPictureView.isShown
    }

}
