/*
 * Builds the list-item player overlay by stacking a gesture layer and a ListControlView into the
 * VideoPlayerView. It wires the bar's play, seek, quality, hide and voice handlers to an
 * EventListControl. Unlike the detail controller, show clears and hide sets the gesture view's
 * lock flag, and setHideType reaches both views, so the gesture layer follows the bar's
 * visibility. There is no screen watcher or title here, and the play toggle only drives the local
 * decoder.
 */
package com.android.video.player.widget.box

import android.view.View
import android.widget.RelativeLayout
import com.android.video.player.bean.DotBean
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.ViewAction.HideType
import com.android.video.player.view.control.ListControlView
import com.android.video.player.view.function.AdvVideoView.IntentPlayVideo
import com.android.video.player.view.function.MutiSeekBarView.AdvPosition
import com.android.video.player.view.gesture.GestureView
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.event.EventGesture
import com.android.video.player.widget.event.EventListControl

/**
 * Description:列表播放
 */
class BoxListController(private val playerView: VideoPlayerView) {
    private val mGestureView: GestureView
    private var mControlView: ListControlView
    /**
     * Assigned once in init with true as the second argument, where BoxDetailController passes
     * false.
     */
    internal var gestureEvent: EventGesture?
        private set
    private lateinit var controlEvent: EventListControl

    init {
        mControlView = ListControlView(playerView.context)
        mGestureView = GestureView(playerView.context)
        mGestureView.setMultiWindow(false)
        // Gesture view first, so the control bar is drawn above it and receives touches first.
        addSubView(playerView, mGestureView)
        addSubView(playerView, mControlView)
        gestureEvent = EventGesture(playerView, true)
        mGestureView.setOnGestureListener(gestureEvent)
        initControlEvent(playerView)
    }

    private fun initControlEvent(playerView: VideoPlayerView) {
        controlEvent = EventListControl(playerView)
        controlEvent.intPlayStateClick(mControlView, this)
        controlEvent.initSeek(mControlView)
        // The quality handler is the only one set up without the control view.
        controlEvent.intQualityBtnClick()
        controlEvent.initControlViewHide(mControlView)
        controlEvent.initVoiceViewClick(mControlView)

        // Called once during setup, after the voice click handler has been attached.
        mControlView.updateVoice()
    }

    private fun addSubView(playerView: VideoPlayerView, view: View) {
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        playerView.addView(view, params)
    }

    val isShow: Boolean
        get() = mControlView.isShow()

    fun show() {
        mGestureView.show()
        // Showing the bar clears the gesture lock flag and hide sets it again, so the flag follows
        // whichever of the two calls came last.
        mGestureView.setScreenLockStatus(false)
        mControlView.show()
    }

    fun updatePlayState() {
        mControlView.updatePlayStateBtn()
    }

    fun hide(hideType: HideType) {
        mGestureView.setScreenLockStatus(true)
        mControlView.hide(hideType)
    }

    fun setHideType(hideType: HideType?) {
        // Unlike the detail controller, the hide type is given to the gesture view as well.
        mGestureView.setHideType(hideType)
        mControlView.setHideType(hideType)
    }

    fun reset() {
        mGestureView.reset()
        mControlView.reset()
    }

    fun setMultiWindow(isInMultiWindow: Boolean) {
        mGestureView.setMultiWindow(isInMultiWindow)
    }

    fun setControlShow(isShow: Boolean) {
        mControlView.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    fun setTrackInfo(currentQuality: String?) {
        mControlView.setTrackInfo(currentQuality)
    }

    fun setMutiSeekBarInfo(advTime: Long, sourceTime: Long, advPosition: AdvPosition?) {
        mControlView.setMutiSeekBarInfo(advTime, sourceTime, advPosition)
    }

    fun showNativeSeekBar(isShow: Boolean) {
        if (isShow) {
            mControlView.showNativeSeekBar()
        } else {
            mControlView.hideNativeSeekBar()
        }
    }

    fun setAdvVideoPosition(advTotalPosition: Int, sourcePosition: Int) {
        mControlView.setAdvVideoPosition(advTotalPosition, sourcePosition)
    }

    fun setVideoBufferPosition(mVideoBufferPosition: Int) {
        mControlView.setVideoBufferPosition(mVideoBufferPosition)
    }

    fun setOtherEnable(enable: Boolean) {
        mControlView.setOtherEnable(enable)
    }

    fun isNeedToPause(currentPosition: Int, advVideoCount: Int): Boolean {
        return mControlView.isNeedToPause(currentPosition, advVideoCount)
    }

    var videoPosition: Int
        get() = mControlView.getVideoPosition()
        set(videoPosition) {
            mControlView.setVideoPosition(videoPosition)
        }

    fun setScreenModeStatus(mode: AliyunScreenMode) {
        mControlView.setScreenModeStatus(mode)
    }

    fun setIsMtsSource(isMts: Boolean) {
        mControlView.setIsMtsSource(isMts)
    }

    fun setForceQuality(forceQuality: Boolean) {
        mControlView.setForceQuality(forceQuality)
    }

    fun getIntentPlayVideo(currentPosition: Int, seekToPosition: Int): IntentPlayVideo {
        return mControlView.getIntentPlayVideo(currentPosition, seekToPosition)
    }

    fun getMutiSeekBarCurrentProgress(): Int {
        return mControlView.mutiSeekBarCurrentProgress
    }

    fun setControlBarCanShow(canShow: Boolean) {
        // Only false is passed on; calling with true does nothing here, so this controller cannot
        // re-enable the bar once it has been disabled.
        if (!canShow) {
            mControlView.setControlBarCanShow(false)
        }
    }

    fun setDotInfo(dotBean: List<DotBean>?) {
        mControlView.setDotInfo(dotBean)
    }

    fun setCurrentScreenMode(currentScreenMode: AliyunScreenMode) {
        gestureEvent?.setCurrentScreenMode(currentScreenMode)
    }

    //开始 or 暂停播放
    internal fun switchPlayerState() {
        val currentPlayerState = playerView.statusHolder?.playerState
        // Same state codes as the detail toggle but with no replay: 3 pauses, 2 or 4 starts, and
        // any other code or a null status leaves the decoder alone.
        if (currentPlayerState == 3) {
            playerView.aliDecoder?.pause()
        } else if (currentPlayerState == 4 || currentPlayerState == 2) {
            playerView.aliDecoder?.start()
        }
        // The listener always receives -1 instead of the player state, and is called even when no
        // decoder call was made.
        playerView.eventHolder.playStateBtnClickListener?.onPlayBtnClick(-1)
    }
}
