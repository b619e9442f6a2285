/*
 * Handles the prepared callback of either the ad player or the source player, according to isAdv.
 * The ad path tells the ad box it is prepared and, when advVideoCount is 0, posts the ad MediaInfo
 * to this instance's PlayerHandler as what 0. The source path starts the thumbnail helper and sets
 * up the controller. In video mode it then posts the source MediaInfo as what 1 and stops.
 * Otherwise it toggles the trailer tip or the cover, clears isVipRetry and forwards onPrepared to
 * the event holder.
 */
package com.android.video.player.widget.decoder.callback

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.thumbnail.ThumbnailBitmapInfo
import com.aliyun.thumbnail.ThumbnailHelper
import com.android.video.player.constants.PlayParameter
import com.android.video.player.view.ViewAction
import com.android.video.player.widget.decoder.AliDecoder
import com.android.video.player.widget.decoder.PlayAdapter
import com.ej.common.LogAgent
import com.ej.common.utils.FormatUtils

/**
 * isAdv is fixed at construction, so each instance only ever runs one of the two prepared paths.
 */
class PlayerPreparedListener constructor(
    private val adapter: PlayAdapter,
    private val isAdv: Boolean
) : IPlayer.OnPreparedListener {

    companion object {
        private const val TAG = "AliDecoder"
    }

    override fun onPrepared() {
        if (isAdv) {
            //广告播放画面准备完毕
            advVideoPlayerPrepared()
        } else {
            //播放画面准备完毕
            sourceVideoPlayerPrepared()
        }
    }

    private fun advVideoPlayerPrepared() {
        // Without an ad box nothing is notified and no message is posted, so the handler never
        // gets ad info from this call.
        if (adapter.viewHolder?.adBox == null) return
        adapter.viewHolder?.adBox?.advVideoPlayerPrepared()
        // The ad MediaInfo is posted only when advVideoCount is 0; for any other count the
        // combined seek bar is not set up from here.
        if (adapter.statusHolder.advVideoCount == 0) {
            val msg =
                Message.obtain()
            msg.what = 0
            msg.obj = adapter.statusHolder.mAdvVideoMediaInfo
            mVodPlayerHandler.sendMessage(msg)
        }
    }

    /**
     * Handler() binds to the Looper of the thread that constructs this listener, so handleMessage
     * runs on that thread.
     */
    private val mVodPlayerHandler = PlayerHandler()

    // Waits for both the ad (what = 0) and the source (what = 1) media info before setting up the controller
    @SuppressLint("HandlerLeak")
    private inner class PlayerHandler : Handler() {

        // Both fields keep their last value, and a later message of the same kind overwrites it.
        private var mSourceVideoMediaInfo: MediaInfo? = null

        private var mAdvVideoMeidaInfo: MediaInfo? = null

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0 || msg.what == 1) {
                if (msg.what == 0) mAdvVideoMeidaInfo = msg.obj as MediaInfo
                if (msg.what == 1) mSourceVideoMediaInfo = msg.obj as MediaInfo
                // Arrival order does not matter. Once both are set, every further what 0 or what 1
                // message runs initController again with the newest values.
                if (mSourceVideoMediaInfo == null || mAdvVideoMeidaInfo == null) return
                initController(mSourceVideoMediaInfo, mAdvVideoMeidaInfo)
            }
        }
    }

    fun sourceVideoPlayerPrepared() {
        // Without current media info the whole source path is skipped, including thumbnails and
        // the onPrepared event.
        if (adapter.statusHolder.currentMediaInfo == null) return
        LogAgent.d(
            TAG,
            "video prepared:" + adapter.statusHolder.currentMediaInfo?.videoId
        )
        initThumbnailHelper()
        adapter.viewHolder?.controllerBox?.apply {
            // Outside video mode, the definition label comes from the current VOD track, or "FD"
            // when there is none.
            if (!PlayParameter.IS_VIDEO) {
                val trackInfos =
                    adapter.aliDecoder.currentTrack(TrackInfo.Type.TYPE_VOD)
                setTrackInfo(if (trackInfos != null) {
                    adapter.aliDecoder.currentTrack(TrackInfo.Type.TYPE_VOD)?.vodDefinition
                } else {
                    "FD"
                })
            }
            setHideType(ViewAction.HideType.Normal)
        }
        if (PlayParameter.IS_VIDEO) {
            //切换视频之前就将当前视频的上次播放 销毁
            if (!adapter.statusHolder.isVipRetry) {
                adapter.detachCurrentPlayer()
            }
            val msg =
                Message.obtain()
            msg.what = 1
            msg.obj = adapter.statusHolder.currentMediaInfo
            mVodPlayerHandler.sendMessage(msg)
            // This return skips the isVipRetry reset and eventHolder.onPrepared, so in video mode
            // the flag stays as it was.
            return
        } else {
            if (PlayParameter.IS_TRAILER) {
                adapter.viewHolder?.trailersBox?.trailerPlayTipsIsShow(true)
            } else {
                //视频优先
                adapter.viewHolder?.adBox?.setSurfaceViewVisibility(false)
                adapter.playerView?.setCoverUri(adapter.aliDecoder.videoId)
            }
        }
        adapter.statusHolder.isVipRetry = false
        adapter.eventHolder?.onPrepared()
    }

    private fun initThumbnailHelper() {
        //缩略图信息获取
        val thumbnailInfoList = adapter.statusHolder.currentMediaInfo?.thumbnailList
        // A null or empty list leaves mThumbnailHelper unchanged, and only the first entry's URL
        // is used.
        if (thumbnailInfoList != null && thumbnailInfoList.size > 0) {
            val aliDecoder: AliDecoder = adapter.aliDecoder
            aliDecoder.mThumbnailHelper = ThumbnailHelper(thumbnailInfoList[0].mURL).apply {
                setOnPrepareListener(object : ThumbnailHelper.OnPrepareListener {
                    override fun onPrepareSuccess() {
                        adapter.statusHolder.thumbnailPrepareSuccess = true
                    }

                    override fun onPrepareFail() {
                        adapter.statusHolder.thumbnailPrepareSuccess = false
                    }
                })
                // prepare runs before the get listener is attached, and its outcome is reported
                // only through thumbnailPrepareSuccess.
                prepare()
                setOnThumbnailGetListener(object : ThumbnailHelper.OnThumbnailGetListener {
                    override fun onThumbnailGetSuccess(
                        position: Long,
                        thumbnailBitmapInfo: ThumbnailBitmapInfo
                    ) {
                        // Null bitmaps and failed lookups are ignored, so the thumbnail box keeps
                        // whatever it last showed.
                        if (thumbnailBitmapInfo.thumbnailBitmap != null) {
                            val thumbnailBitmap = thumbnailBitmapInfo.thumbnailBitmap
                            adapter.viewHolder?.thumbnailBox?.showData(FormatUtils.timeLength(position), thumbnailBitmap)
                        }
                    }

                    override fun onThumbnailGetFail(position: Long, reason: String) {}
                })
            }
        }
    }


    private fun initController(analyticMediaInfo: MediaInfo?, advMediaInfo: MediaInfo?) {
        val mediaInfo = MediaInfo()
        // A missing info counts as duration 0.
        val advVideoDuration = advMediaInfo?.duration ?: 0
        val soucreVideoDuration =  analyticMediaInfo?.duration ?: 0
        mediaInfo.duration = advVideoDuration + soucreVideoDuration
        adapter.viewHolder?.apply {
            val trackInfos = adapter.aliDecoder.currentTrack(TrackInfo.Type.TYPE_VOD)
            controllerBox.apply {
                setTrackInfo(trackInfos?.vodDefinition)
                setHideType(ViewAction.HideType.Normal)
                // The seek bar gets both durations separately. For example, an ad of 15000 and a
                // source of 600000 are passed as 15000L and 600000L, together with advPosition.
                setMutiSeekBarInfo(advVideoDuration.toLong(), soucreVideoDuration.toLong(), adapter.statusHolder.advPosition)
                showNativeSeekBar(false)
            }
        }
    }

}
