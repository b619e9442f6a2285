/*
 * Holds the mutable playback state of one player in plain fields: playback and buffer positions,
 * ad progress, seek flags, speed, subtitle selection and screen flags. Other player code reads and
 * writes these fields directly. reset() returns the per-source fields to their defaults, while
 * brightness, volume, ad URLs and counts, and the lock and background flags survive it. The screen
 * mode is worked out on each read from the top activity's orientation, unless a mode was stored
 * through the setter.
 */
package com.android.video.player.widget

import android.content.res.Configuration
import com.aliyun.player.nativeclass.MediaInfo
import com.android.video.config.SpeedValue
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.function.MutiSeekBarView
import com.ej.common.LogAgent
import com.ej.common.cache.AppContext
import com.ej.common.screen.ScreenUtils

/**
 * 当前播放器状态管理
 */
@Suppress("MemberVisibilityCanPrivate")
class PlayStatusHolder {
    internal var isOperatorPlay = false
    internal var currentPosition = 0L
    internal var currentBufferPercentage = 0
    internal var videoBufferedPosition: Long = 0 //已缓存位置
    internal var advTotalPosition: Long = 0 // 广告视频时长
    internal var advCurrentPosition: Long = 0 // 广告播放进度
    internal var advPosition: MutiSeekBarView.AdvPosition = MutiSeekBarView.AdvPosition.ALL
    internal var needToSeek = false
    var seekToCurrentPlayerPosition = 0L
    internal var sourceDuration = 0L
    internal var sourceSeekToPosition = 0
    internal var inSeek = false
    internal var startTime: Long = 0
    internal var isCompleted = false
    internal var screenBrightness: Int = 0
    internal var mAdvVideoMediaInfo: MediaInfo? = null
    /**
     * Readable everywhere but writable only inside this module; isPlaying() compares it with 3,
     * and reset() sets it back to 0.
     */
    var playerState: Int = 0
        internal set
    private var mScreenModel: AliyunScreenMode? = null
    internal var isHeightTrack: Boolean = false
    /**
     * A HashMap keyed by MediaInfo, so lookups rely on MediaInfo's equals and hashCode; reset()
     * empties it.
     */
    internal var hasLoadEnd: MutableMap<MediaInfo, Boolean> = HashMap()
    internal var advVideoCount: Int = 0
    internal var advVideoPlayerState: Int = 0
    internal var currentMediaInfo: MediaInfo? = null
    internal var adVideoUrl: String? = null
    internal var adPictureUrl: String? = null
    internal var isVipRetry: Boolean = false
    internal var currentVolume: Float = 0F

    internal var isScreenCosting: Boolean = false
    internal var isFullScreenLocked = false
    internal var inBackground = false
    internal var thumbnailPrepareSuccess = false
    internal var canPlay = true
    var currentSpeed = SpeedValue.Normal

    /**
     * subTitle
     */
    var currentSubTitle: String? = null
    /**
     * reset() leaves this map in place, although it clears currentSubTitle and
     * currentSubTitleTrackIndex.
     */
    internal val mapSubTitle: HashMap<String, Int> = HashMap()
    var currentSubTitleTrackIndex: Int = 0

    // state 3 is the started/playing state
    fun isPlaying(): Boolean {
        return playerState == 3
    }

    /**
     * Clears position, seek, buffer, ad-progress, subtitle, speed and media-info state so the next
     * source starts from zero. It does not touch the stored screen mode, brightness, volume, ad
     * URLs, advVideoCount or the lock and background flags.
     */
    internal fun reset() {
        currentPosition = 0
        sourceSeekToPosition = 0 // 重置不记录上次播放进度
        seekToCurrentPlayerPosition = 0
        sourceDuration = 0
        inSeek = false
        isCompleted = false
        currentBufferPercentage = 0
        videoBufferedPosition = 0
        advTotalPosition = 0
        advCurrentPosition = 0
        needToSeek = false
        canPlay = true
        currentSpeed = SpeedValue.Normal
        // Set to the current wall-clock time rather than to zero, so time measured from startTime
        // counts from this reset.
        startTime = System.currentTimeMillis()
        currentSubTitle = null
        currentSubTitleTrackIndex = 0
        currentMediaInfo = null
        hasLoadEnd.clear()
        playerState = 0
        LogAgent.i("AliDecoder", "play status reset")
    }

    /**
     * The getter prefers a mode stored through the setter and otherwise derives Small for portrait
     * and Full for any other orientation. Example: nothing stored, a landscape top activity and no
     * portrait lock give Full. With no top activity it returns Small, even if a mode was stored.
     */
    internal var currentScreenMode: AliyunScreenMode
        get() {
            val currentActivity = AppContext.INSTANCE.topActivity
            if (currentActivity != null) {
                val tempScreen = currentActivity.resources.configuration
                // Under a portrait lock the orientation is ignored, and a missing stored mode
                // falls back to Small.
                if (ScreenUtils.portLock(currentActivity)) {
                    return mScreenModel ?: AliyunScreenMode.Small
                }
                return mScreenModel ?: if (tempScreen.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    AliyunScreenMode.Small
                } else {
                    AliyunScreenMode.Full
                }
            }
            return AliyunScreenMode.Small
        }
        set(value) {
            mScreenModel = value
        }
}
