package com.android.video.player.constants

/**
 * Player switches and source settings shared by the decoder and the player view. The ad, trailer,
 * watermark, marquee and danmaku features are off: no caller enables them.
 */
object PlayParameter {
    /** Video ads around the source video. */
    @JvmField var IS_VIDEO = false
    /** Picture ad shown on pause. */
    @JvmField var IS_PICTRUE = false
    /** Trailer (preview-length) playback. */
    @JvmField var IS_TRAILER = false
    @JvmField var IS_WATERMARK = false
    @JvmField var IS_MARQUEE = false
    @JvmField var IS_BARRAGE = false

    @JvmField var PLAY_PARAM_REGION = "cn-shanghai"
    @JvmField var PLAY_PARAM_AK_ID = ""
    @JvmField var PLAY_PARAM_AK_SECRE = ""
    @JvmField var PLAY_PARAM_SCU_TOKEN = ""

    /** "vidsts" or "localSource": whichever source was set last. */
    @JvmField var PLAY_PARAM_TYPE = "vidsts"
    @JvmField var PLAY_PARAM_URL: String? = null
}
