/*
 * Wraps one Aliyun list player so a video view can prepare, play, pause, stop, seek and release it
 * from three kinds of source: a VidAuth, a video id turned into a VidSts, or a UrlSource. Player
 * callbacks are sent to a PlayAdapter, whose statusHolder holds the shared playback state and
 * whose viewHolder holds the on-screen boxes (controller, ads, tips, marquee). Which kind of
 * source is active is recorded in the global PlayParameter type and URL, which the setters write
 * and the retry path reads. A source setter must run before its matching prepare call, and stop()
 * clears all stored sources, so they must be set again after it.
 */
package com.android.video.player.widget.decoder

import android.content.Context
import android.net.Uri

import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.VidPlayerConfigGen
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.aliyun.player.source.VidSts
import com.aliyun.thumbnail.ThumbnailHelper
import com.android.video.config.SpeedValue
import com.android.video.player.bean.VideoSubTitleBean
import com.android.video.player.constants.PlayParameter
import com.android.video.player.constants.PlayParameter.IS_PICTRUE
import com.android.video.player.constants.PlayParameter.IS_TRAILER
import com.android.video.player.constants.PlayParameter.IS_VIDEO
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.ViewAction
import com.android.video.player.view.function.AdvVideoView
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.decoder.callback.PlayerCompletionListener
import com.android.video.player.widget.decoder.callback.PlayerErrorListener
import com.android.video.player.widget.decoder.callback.PlayerInfoListener
import com.android.video.player.widget.decoder.callback.PlayerLoadingStatusListener
import com.android.video.player.widget.decoder.callback.PlayerOnSeekCompleteListener
import com.android.video.player.widget.decoder.callback.PlayerPreparedListener
import com.android.video.player.widget.decoder.callback.PlayerRenderingStartListener
import com.android.video.player.widget.decoder.callback.PlayerStateChangedListener
import com.android.video.player.widget.decoder.callback.PlayerSubTitleDisplayListener
import com.android.video.player.widget.decoder.callback.PlayerTrackChangedListener
import com.android.video.player.widget.decoder.callback.PlayerTrackReadyListener
import com.ej.common.LogAgent
import com.ej.common.file.FilePathUtils

import java.io.File

class AliDecoder(context: Context) {

    companion object {
        const val TAG = "AliDecoder"
    }

    /**
     * Every call in this class goes to this one player instance; dispose() releases it, so an
     * instance cannot be reused after that.
     */
    private val mAliVodPlayer: AliPlayer =
        AliPlayerFactory.createAliListPlayer(context, "lean-hub-video")
    /**
     * Declared before the init block on purpose, since Kotlin runs initializers in order and
     * initPlayerEvent hands this adapter to every listener; swapping the two would pass a null
     * adapter.
     */
    internal val adapter: PlayAdapter = PlayAdapter(this, mAliVodPlayer, context)

    /**
     * Internal and not read in this class, so any other user must check it for null itself.
     */
    internal var mThumbnailHelper: ThumbnailHelper? = null
    /**
     * Backing fields for the source properties below; clearAllSource() sets all three to null
     * whenever stop() completes.
     */
    private var mVidAuth: VidAuth? = null
    private var mVideoId: String? = null
    private var mUrlSource: UrlSource? = null

    init {
        initPlayerEvent(context)
    }

    /**
     * Read from the status holder, not from the player, so it is only as fresh as the last state
     * the listeners wrote there.
     */
    val isPlaying: Boolean
        get() = adapter.statusHolder.isPlaying()

    var isMute: Boolean
        get() = mAliVodPlayer.isMute()
        set(isMute) {
            mAliVodPlayer.setMute(isMute)
        }

    /**
     * The setter records the target in seekToCurrentPlayerPosition first; in video-ad mode the ad
     * box decides what to do with the position, otherwise the saved position is updated and a real
     * seek is made at once.
     */
    var currentPosition: Long
        get() = adapter.statusHolder.currentPosition
        set(position) {
            adapter.statusHolder.seekToCurrentPlayerPosition = position
            if (IS_VIDEO) {
                adapter.viewHolder?.adBox?.checkAdvVideoSeek(position.toInt())
            } else {
                adapter.statusHolder.currentPosition = position
                adapter.statusHolder.sourceSeekToPosition = position.toInt()
                realSeekToFunction(position)
            }
        }

    var isAutoPlay: Boolean
        get() = mAliVodPlayer.isAutoPlay()
        set(autoPlay) {
            mAliVodPlayer.setAutoPlay(autoPlay)
        }

    /**
     * The getter returns the stored SpeedValue, not the player's speed, so the two stay in step
     * only when speed is changed through this setter.
     */
    var currentSpeed: SpeedValue
        get() = adapter.statusHolder.currentSpeed
        set(currentSpeed) {
            adapter.statusHolder.currentSpeed = currentSpeed
            mAliVodPlayer.speed = currentSpeed.speedTime
        }

    var scaleMode: IPlayer.ScaleMode?
        get() = mAliVodPlayer.getScaleMode()
        set(scaleMode) {
            mAliVodPlayer.setScaleMode(scaleMode)
        }

    /**
     * Each subtitle with a non-null URL is added to the player as an external track; entries
     * without a URL are skipped, and an empty list does nothing.
     */
    fun addSubTitles(list: List<VideoSubTitleBean>) {
        if (list.isEmpty()) {
            return
        }
        adapter.statusHolder
        for (i in list) {
            i.url?.let { mAliVodPlayer.addExtSubtitle(it) }
        }
    }

    /**
     * The track index is looked up by URL in mapSubTitle; an unknown URL or index 0 turns the
     * current track off. Example: current track 5, new subtitle mapped to 7, so track 5 is
     * deselected, 7 is stored and then selected. The old track is only deselected when its index
     * is above 0.
     */
    fun setSubTitle(subTitle: VideoSubTitleBean) {
        val trackIndex = adapter.statusHolder.mapSubTitle[subTitle.url] ?: 0
        if (trackIndex == 0) {
            mAliVodPlayer.selectExtSubtitle(adapter.statusHolder.currentSubTitleTrackIndex, false)
            adapter.statusHolder.currentSubTitle = null
        } else {
            if (adapter.statusHolder.currentSubTitleTrackIndex > 0) {
                mAliVodPlayer.selectExtSubtitle(
                    adapter.statusHolder.currentSubTitleTrackIndex,
                    false
                )
            }
            adapter.statusHolder.currentSubTitle = subTitle.titleLanguage
            adapter.statusHolder.currentSubTitleTrackIndex = trackIndex
            mAliVodPlayer.selectExtSubtitle(trackIndex, true)
        }
    }

    /**
     * The player's Long duration, narrowed to Int.
     */
    val duration: Int
        get() = mAliVodPlayer.getDuration().toInt()

    /**
     * Setting a source also writes the global type "localSource" and the source's URI (null for a
     * null source), which isLocalSource and isUrlSource read later.
     */
    var localSource: UrlSource?
        get() = mUrlSource
        set(source) {
            PlayParameter.PLAY_PARAM_TYPE = "localSource"
            PlayParameter.PLAY_PARAM_URL = source?.uri
            mUrlSource = source
        }

    /**
     * Besides storing the auth, it tells the controller to force quality when the auth asks for
     * it; the global source type is left as it was.
     */
    var vidAuth: VidAuth?
        get() = mVidAuth
        set(vidAuth) {
            mVidAuth = vidAuth
            adapter.viewHolder?.controllerBox?.setForceQuality(mVidAuth?.isForceQuality == true)
        }

    /**
     * Marks the global source type as "vidsts", which makes both isLocalSource and isUrlSource
     * false.
     */
    var videoId: String?
        get() = mVideoId
        set(videoId) {
            mVideoId = videoId
            PlayParameter.PLAY_PARAM_TYPE = "vidsts"
        }

    val isLocalSource: Boolean
        get() {
            return if ("vidsts" == PlayParameter.PLAY_PARAM_TYPE) {
                false
            } else if ("localSource" == PlayParameter.PLAY_PARAM_TYPE) {
                val uri = Uri.parse(PlayParameter.PLAY_PARAM_URL)
                uri.scheme == null
            } else true
        }

    /**
     * Any type other than "vidsts" counts as a URL source when its URL has a scheme; together with
     * isLocalSource this picks the data source used by reTry().
     */
    private val isUrlSource: Boolean
        get() {
            return if ("vidsts" == PlayParameter.PLAY_PARAM_TYPE) {
                false
            } else {
                val uri = Uri.parse(PlayParameter.PLAY_PARAM_URL)
                uri.scheme != null
            }
        }

    /**
     * Height divided by width as reported by the player.
     */
    internal fun getRatio(): Float {
        return mAliVodPlayer.getVideoHeight().toFloat() / mAliVodPlayer.getVideoWidth()
    }

    /**
     * The adapter always switches to the new view, but the adapter's attach step runs only when
     * that view reports checkPlaying.
     */
    internal fun attach(vodPlayer: VideoPlayerView) {
        adapter.switchPlayView(vodPlayer, this)
        if (vodPlayer.checkPlaying) {
            adapter.attach()
        }
    }

    /**
     * Registers every callback, then tunes the player config: the last frame is kept on stop,
     * tunnel rendering and SEI are turned on, and a disk cache in a "video" folder under the
     * external cache is set only when external storage is usable. Looping starts off until
     * setCirclePlay changes it.
     */
    private fun initPlayerEvent(context: Context) {
        mAliVodPlayer.apply {

            setOnPreparedListener(PlayerPreparedListener(adapter, false))

            setOnErrorListener(PlayerErrorListener(adapter, false))

            setOnLoadingStatusListener(PlayerLoadingStatusListener(adapter, false))

            setOnStateChangedListener(PlayerStateChangedListener(adapter, false))

            setOnCompletionListener(PlayerCompletionListener(adapter, false))

            setOnInfoListener(PlayerInfoListener(adapter, false))

            setOnRenderingStartListener(PlayerRenderingStartListener(adapter, false))

            setOnTrackChangedListener(PlayerTrackChangedListener(adapter))

            setOnSeekCompleteListener(PlayerOnSeekCompleteListener(adapter))

            setOnTrackReadyListener(PlayerTrackReadyListener(adapter))

            setOnSubtitleDisplayListener(PlayerSubTitleDisplayListener(adapter))

            config?.apply {
                mClearFrameWhenStop = false
                mEnableVideoTunnelRender = true
                mEnableSEI = true
            }

            if (FilePathUtils.canStorageExternal()) {
                val cacheConfig = CacheConfig()
                cacheConfig.mEnable = true
                cacheConfig.mDir = File(FilePathUtils.getExtCache(context), "video").absolutePath
                setCacheConfig(cacheConfig)
            }

            isLoop = false

        }
    }

    fun dispose() {
        // stop() acts only in player state 3, so a paused player (state 4) is set to 3 to be
        // stopped too. Release comes last, after status and view are detached.
        if (adapter.statusHolder.playerState == 4) adapter.statusHolder.playerState = 3
        stop()
        adapter.statusHolder.reset()
        adapter.detachCurrentPlayer()
        // 并且销毁状态与数据。
        mAliVodPlayer.release()
    }

    // 截图
    fun snapshot() {
        mAliVodPlayer.snapshot()
    }

    // 设置循环播放
    fun setCirclePlay(circlePlay: Boolean) {
        mAliVodPlayer.isLoop = circlePlay
    }

    /**
     * canPlay is set even when nothing starts; the player itself starts only from state 2 or 4,
     * and the marquee flips only when it was started and the screen is in full mode.
     */
    fun start() {
        LogAgent.i(TAG, "start")
        adapter.statusHolder.canPlay = true
        adapter.viewHolder?.let { viewHolder ->
            viewHolder.controllerBox?.let {
                // In video-ad mode with the ad player in state 3, the controller's hide type is
                // put back to Normal before it redraws.
                if (adapter.statusHolder.advVideoPlayerState == 3 && IS_VIDEO) {
                    it.setHideType(ViewAction.HideType.Normal)
                }
                it.updatePlayState()
            }
        }
        if (adapter.statusHolder.playerState == 2
            || adapter.statusHolder.playerState == 4
        ) {
            adapter.viewHolder?.adBox?.hideAllPicture()
            adapter.viewHolder?.marqueeBox?.let {
                if (it.isStart()
                    && adapter.statusHolder.currentScreenMode === AliyunScreenMode.Full
                ) {
                    it.startFlip()
                }
            }
            mAliVodPlayer.start()
        }
    }

    /**
     * Returns at once unless the player is in state 3. When picture ads are on, a counting-down
     * picture is stopped, otherwise the centre picture is shown unless the screen is being cast.
     */
    fun pause() {
        if (adapter.statusHolder.playerState != 3) {
            return
        }
        LogAgent.i(TAG, "pause")
        adapter.statusHolder.canPlay = false
        adapter.eventHolder?.onPause()
        adapter.viewHolder?.adBox?.optionPause()
        adapter.viewHolder?.adBox?.let {
            if (IS_PICTRUE) {
                if (it.isPictureInCountDown) {
                    it.stopPicture()
                } else {
                    if (!adapter.statusHolder.isScreenCosting) {
                        it.showCenterAdvPicture()
                    }
                }
            }
        }
        // In video-plus-trailer mode the centre ad picture is also shown, unless the ad player is
        // in state 3 or 4 or the screen is being cast.
        if (IS_VIDEO && IS_TRAILER
            && adapter.statusHolder.advVideoPlayerState != 3 && adapter.statusHolder.advVideoPlayerState != 4
            && !adapter.statusHolder.isScreenCosting
        ) {
            adapter.viewHolder?.adBox?.showCenterAdvPicture()
        }
        adapter.viewHolder?.marqueeBox?.pause()
        if (adapter.statusHolder.playerState == 3
            || adapter.statusHolder.playerState == 2
        ) {
            mAliVodPlayer.pause()
        }
    }

    /**
     * Acts only in state 3. The load-end mark for the current media is removed so a later load of
     * it starts fresh, then the player is stopped, reset and every stored source is cleared.
     */
    fun stop() {
        if (adapter.statusHolder.playerState != 3) {
            return
        }
        adapter.eventHolder?.onStop()
        LogAgent.i(TAG, "stop")
        adapter.statusHolder.canPlay = false
        adapter.viewHolder?.adBox?.optionStop()
        val mediaInfo = mAliVodPlayer.getMediaInfo()
        if (mediaInfo != null) {
            if (adapter.statusHolder.hasLoadEnd[mediaInfo] == true) {
                adapter.statusHolder.hasLoadEnd.remove(mediaInfo)
            }
        }
        mAliVodPlayer.stop()
        mAliVodPlayer.reset()
        clearAllSource()
    }

    /**
     * Seek flags are cleared first so that no pending seek fires during the new prepare.
     */
    fun reTry() {
        LogAgent.i(TAG, "re try")
        adapter.statusHolder.apply {
            inSeek = false
            canPlay = true
            seekToCurrentPlayerPosition = 0
        }
        adapter.viewHolder?.apply {
            tipsBox?.hideAll()
            controllerBox.reset()
        }
        // In video-ad mode the current data source is prepared again without a reset, and
        // isVipRetry is set for the listeners to read.
        if (IS_VIDEO) {
            adapter.statusHolder.isVipRetry = true
            mAliVodPlayer.prepare()
        } else {
            mAliVodPlayer.reset()
            mAliVodPlayer.reload()
            // Otherwise the player is reset and the source is rebuilt: the stored UrlSource for
            // local or URL playback, else a new VidSts from videoId; it then seeks back to the
            // saved position.
            if (isLocalSource || isUrlSource) {
                mAliVodPlayer.setDataSource(localSource)
                mAliVodPlayer.prepare()
            } else {
                mAliVodPlayer.setDataSource(vidSet(videoId))
                mAliVodPlayer.prepare()
            }
            LogAgent.d(TAG, "reTry")
            autoAccurate(adapter.statusHolder.currentPosition)
        }
    }

    /**
     * Prepares again from whatever source the player still holds, with no reset or new data
     * source, after hiding tips, controller and ad pictures.
     */
    fun rePlay() {
        LogAgent.i(TAG, "re play")
        adapter.statusHolder.apply {
            canPlay = true
            inSeek = false
            seekToCurrentPlayerPosition = 0
        }
        adapter.viewHolder?.apply {
            tipsBox?.hideAll()
            controllerBox.reset()
            adBox?.cancelPicture()
            adBox?.hideAllPicture()
        }
        adapter.viewHolder?.controllerBox?.hide(ViewAction.HideType.Normal)
        mAliVodPlayer.prepare()
        LogAgent.d(TAG, "reTry")
    }

    /**
     * In video-ad mode playback resumes only when the ad player is not in state 4 and a position
     * was saved; local sources are rebuilt through reTry(), others just start. Otherwise the ad
     * box restarts. Outside that mode, a shown mobile-data tip pauses instead of starting.
     */
    fun resumePlayerState() {
        LogAgent.i(TAG, "resume player state")
        adapter.statusHolder.canPlay = true
        if (IS_VIDEO) {
            if ((adapter.statusHolder.advVideoPlayerState != 4) && adapter.statusHolder.currentPosition != 0L) {
                if (isLocalSource) {
                    reTry()
                } else {
                    start()
                }
            } else {
                adapter.viewHolder?.adBox?.optionStart()
            }
        } else {
            val show4gTips = adapter.viewHolder?.show4gTips() ?: false
            if (show4gTips) {
                pause()
            } else {
                start()
            }
        }
    }

    // 硬件解码
    fun enableHardwareDecoder(enable: Boolean) {
        mAliVodPlayer.enableHardwareDecoder(enable)
    }

    // 切换清晰度
    fun selectTrack(index: Int) {
        mAliVodPlayer.selectTrack(index, true)
    }

    /**
     * Returns the player's current track of the given type, or null from the player.
     */
    fun currentTrack(track: TrackInfo.Type): TrackInfo? {
        return mAliVodPlayer.currentTrack(track)
    }

    /**
     * The player state is reset to 0 only when a view is attached; the data source comes from the
     * vidAuth property, so it must be set first.
     */
    fun prepareAuth() {
        LogAgent.i(TAG, "prepare auth")
        adapter.statusHolder.canPlay = true
        adapter.viewHolder?.let { viewHolder ->
            adapter.statusHolder.playerState = 0
            viewHolder.controllerBox.setIsMtsSource(false)
            viewHolder.qualityBox?.setIsMtsSource(false)
        }
        mAliVodPlayer.setDataSource(vidAuth)
        mAliVodPlayer.prepare()
        LogAgent.d(TAG, "prepare:" + vidAuth.toString())
    }

    /**
     * Always forces auto-play and state 0, and sets the controller to forced quality with the more
     * button hidden, before preparing the stored UrlSource.
     */
    fun prepareLocalSource() {
        LogAgent.i(TAG, "prepare local source")
        adapter.statusHolder.canPlay = true
        adapter.statusHolder.playerState = 0
        adapter.viewHolder?.let { viewHolder ->
            viewHolder.controllerBox.apply {
                setForceQuality(true)
                setIsMtsSource(false)
                hideMoreButton()
            }
            viewHolder.qualityBox?.setIsMtsSource(false)
        }
        mAliVodPlayer.apply {
            setAutoPlay(true)
            setDataSource(localSource)
            prepare()
        }
    }

    /**
     * The player is reset and reloaded before a new VidSts is built from videoId. The trailer play
     * domain and preview time are added only when a view is attached, because the config is built
     * inside that block.
     */
    fun prepareVid() {
        mAliVodPlayer.reset()
        mAliVodPlayer.reload()
        val vidSts = vidSet(videoId)
        LogAgent.i(TAG, "prepare vid sts")
        adapter.statusHolder.canPlay = true
        adapter.statusHolder.playerState = 0
        adapter.viewHolder?.let { viewHolder ->
            viewHolder.controllerBox.setIsMtsSource(false)
            viewHolder.qualityBox?.setIsMtsSource(false)
            val vidPlayerConfigGen = VidPlayerConfigGen()
            if (IS_TRAILER) {
                vidPlayerConfigGen.addPlayerConfig("PlayDomain", VideoPlayerView.PLAY_DOMAIN)
                vidPlayerConfigGen.setPreviewTime(VideoPlayerView.TRAILER)
            }
            vidSts.setPlayConfig(vidPlayerConfigGen)
        }
        mAliVodPlayer.setDataSource(vidSts)
        mAliVodPlayer.prepare()
        LogAgent.d(TAG, "prepare:" + vidSts.vid)
    }

    /**
     * Only the stored fields are cleared; the PlayParameter type and URL keep their last values.
     */
    private fun clearAllSource() {
        mVidAuth = null
        mVideoId = null
        mUrlSource = null
    }

    /**
     * Detaches and resets status and views first, then calls stop(), which still checks the player
     * state.
     */
    internal fun reset() {
        adapter.detachCurrentPlayer()
        adapter.statusHolder.reset()
        adapter.viewHolder?.apply {
            tipsBox?.hideAll()
            trailersBox?.hideAll()
            controllerBox.reset()
            danmakuBox?.clearDanmaList()
            adBox?.apply {
                mCurrentIntentPlayVideo = AdvVideoView.IntentPlayVideo.NORMAL
                hideAllPicture()
                cancelPicture()
            }
        }
        stop()
    }

    // Accurate seek for videos up to 15 minutes, faster inaccurate seek for longer ones
    fun autoAccurate(position: Long) {
        if (duration <= 1000 * 60 * 15) {
            mAliVodPlayer.seekTo(position, IPlayer.SeekMode.Accurate)
        } else {
            mAliVodPlayer.seekTo(position, IPlayer.SeekMode.Inaccurate)
        }
    }

    /**
     * In video-ad mode the time of the ads already played is taken off the target. Example:
     * position 95000, ad duration 15000, 2 ads, so the seek goes to 95000 - 15000 × 2 = 65000.
     * inSeek is cleared in both branches.
     */
    internal fun realSeekToFunction(position: Long) {
        if (IS_VIDEO) {
            var advDuration: Long = 0
            adapter.viewHolder?.adBox?.let {
                advDuration = it.mAdvDuration
            }
            val advCount = adapter.statusHolder.advVideoCount.toLong()
            autoAccurate(position - advDuration * advCount)
        } else {
            autoAccurate(position)
        }
        adapter.statusHolder.inSeek = false
    }

    /**
     * Builds a new VidSts on each call with the given id, which may be null, and fixed key fields;
     * it has no play config, so the trailer settings from prepareVid are not carried into reTry().
     */
    private fun vidSet(id: String?): VidSts {
        val vidSts = VidSts()
        vidSts.vid = id
        vidSts.accessKeyId = "YOUR_ACCESS_KEY_ID"
        vidSts.accessKeySecret = "YOUR_ACCESS_KEY_SECRET"
        return vidSts
    }

}
