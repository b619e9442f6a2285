/*
 * Builds the detail-page player overlay by stacking a full-size gesture layer and a detail control
 * bar into the given VideoPlayerView. It then wires the control bar's play, seek, menu, lock,
 * screenshot, danmu, DLNA and other handlers to an EventDetailControl that acts on the same
 * player. Most public members pass straight through to the control view, a few to the gesture view
 * or to both, so callers drive the overlay only through this class. A BoxWatchDog is built first
 * but started only after all views and listeners exist, and stopWatch and startWatch let the owner
 * pause and resume it. switchPlayerState is the one member with its own logic, choosing between
 * the screen-cast box and the local decoder.
 */
package com.android.video.player.widget.box

import android.text.Spanned
import android.view.View
import android.widget.RelativeLayout
import com.android.video.player.bean.DotBean
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.ViewAction.HideType
import com.android.video.player.view.control.DetailControlView
import com.android.video.player.view.function.AdvVideoView.IntentPlayVideo
import com.android.video.player.view.function.MutiSeekBarView.AdvPosition
import com.android.video.player.view.gesture.GestureView
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.event.EventDetailControl
import com.android.video.player.widget.event.EventGesture

/**
 * Description:详情页控制栏布局
 */
class BoxDetailController(private val playerView: VideoPlayerView) {
    /**
     * Touch layer sitting under the control bar; its listener is gestureEvent.
     */
    private val mGestureView: GestureView
    private var mControlView: DetailControlView
    /**
     * Assigned once in init with false as the second argument, where BoxListController passes
     * true, and never reassigned in this class.
     */
    var gestureEvent: EventGesture?
        private set
    /**
     * Assigned by initControlEvent, which init calls before any public member can be reached.
     */
    private lateinit var controlEvent: EventDetailControl
    private val screenWatcher: BoxWatchDog

    init {
        // Built before the views are attached, but watching begins only at the last step of init.
        screenWatcher = BoxWatchDog(playerView)
        mControlView = DetailControlView(playerView.context)
        mGestureView = GestureView(playerView.context)
        mGestureView.setMultiWindow(false)
        // Adding the gesture view before the control view puts the control bar on top in drawing
        // and touch order, so taps on its buttons reach the bar before the gesture layer.
        addSubView(playerView, mGestureView)
        addSubView(playerView, mControlView)
        gestureEvent = EventGesture(playerView, false)
        mGestureView.setOnGestureListener(gestureEvent)
        // Needs mControlView already built; the play-state and screen-lock handlers also receive
        // this controller, unlike the other handlers.
        initControlEvent(playerView)
        startWatch()
    }

    private fun initControlEvent(playerView: VideoPlayerView) {
        controlEvent = EventDetailControl(playerView)
        controlEvent.intPlayStateClick(mControlView, this)
        controlEvent.initSeek(mControlView)
        controlEvent.initMenuClick(mControlView)
        controlEvent.intQualityBtnClick(mControlView)
        controlEvent.initScreenLock(mControlView, this)
        controlEvent.initScreenModeClick(mControlView)
        controlEvent.initBackClick(mControlView)
        controlEvent.initShowMoreClick(mControlView)
        controlEvent.initScreenShotClick(mControlView)
        controlEvent.initScreenRecoderClick(mControlView)
        controlEvent.initDanmuClick(mControlView)
        controlEvent.initDLNAControl(mControlView)
        controlEvent.initOnDotViewClick(mControlView)
        controlEvent.initControlViewHide(mControlView)
    }

    private fun addSubView(playerView: VideoPlayerView, view: View) {
        // Every overlay added this way fills the player's whole area.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        playerView.addView(view, params)
    }

    var title: Spanned?
        get() = mControlView.getVideoTitle()
        set(title) {
            mControlView.setVideoTitle(title)
        }

    val isShow: Boolean
        get() = mControlView.isShow()

    fun show() {
        mGestureView.show()
        mControlView.show()
    }

    fun updatePlayState() {
        mControlView.updatePlayStateBtn()
    }

    fun hide(hideType: HideType) {
        mControlView.hide(hideType)
    }

    fun setHideType(hideType: HideType?) {
        mControlView.setHideType(hideType)
    }

    fun reset() {
        mGestureView.reset()
        mControlView.reset()
    }

    fun hideGestureAndControlViews() {
        // Only the control view is hidden, with HideType.Normal; the gesture view's state is left
        // untouched.
        mControlView.hide(HideType.Normal)
    }

    /**
     * 设置是否屏幕锁定。
     * @param lockScreen 锁屏时为true,其余时候false
     */
    fun lockScreen(lockScreen: Boolean) {
        // The same flag goes to both layers so the bar and the gesture handling stay in step.
        mControlView.setScreenLockStatus(lockScreen)
        mGestureView.setScreenLockStatus(lockScreen)
    }

    fun setMultiWindow(isInMultiWindow: Boolean) {
        mGestureView.setMultiWindow(isInMultiWindow)
    }

    fun setControlShow(isShow: Boolean) {
        // GONE rather than INVISIBLE takes the bar out of layout as well as out of sight.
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

    fun setInScreenCosting(isScreenCosting: Boolean) {
        mControlView.setInScreenCosting(isScreenCosting)
    }

    fun startScreenCost() {
        mControlView.startScreenCost()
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

    fun hideMoreButton() {
        mControlView.setEnableMoreButton(false)
    }

    fun getIntentPlayVideo(currentPosition: Int, seekToPosition: Int): IntentPlayVideo {
        return mControlView.getIntentPlayVideo(currentPosition, seekToPosition)
    }

    fun getMutiSeekBarCurrentProgress(): Int {
        return mControlView.getMutiSeekBarCurrentProgress()
    }

    fun setControlBarCanShow(canShow: Boolean) {
        mControlView.setControlBarCanShow(canShow)
    }

    fun setDotInfo(dotBean: List<DotBean>?) {
        mControlView.setDotInfo(dotBean)
    }

    fun setCurrentScreenMode(currentScreenMode: AliyunScreenMode) {
        // The mode goes only to the gesture handler, not to the control view (see
        // setScreenModeStatus), and nothing happens if gestureEvent is null.
        gestureEvent?.setCurrentScreenMode(currentScreenMode)
    }

    fun startWatch() {
        screenWatcher.startWatch()
    }

    fun stopWatch() {
        screenWatcher.stopWatch()
    }

    //开始 or 暂停播放
    internal fun switchPlayerState() {
        val statusHolder = playerView.statusHolder
        // While screen casting is on, the play button drives the cast box instead of the local
        // decoder.
        if (statusHolder?.isScreenCosting == true) {
            val screenCostingBox = playerView.viewHolder.screenCostingBox
            val isPlayState: Boolean
            // 如果在播放中，此时要暂停
            if (screenCostingBox?.isPlaying  == true) {
                screenCostingBox.pause()
                isPlayState = true
            } else { // 停止中，此时要播放
                // The cast resumes at the local position cut to Int, so 12345L becomes 12345; a
                // null statusHolder or position starts it from 0.
                screenCostingBox?.play(playerView.statusHolder?.currentPosition?.toInt() ?: 0)
                isPlayState = false
            }
            mControlView.updateScreenCostPlayStateBtn(isPlayState)
        } else {
            // The local decoder is picked by the raw state code: 3 pauses, 2 or 4 starts, 5 or 6
            // replays, and any other code or a null status leaves the decoder alone but still
            // reaches the listener below.
            val currentPlayerState = playerView.statusHolder?.playerState
            if (currentPlayerState == 3) {
                playerView.aliDecoder?.pause()
            } else if (currentPlayerState == 4 || currentPlayerState == 2) {
                playerView.aliDecoder?.start()
            } else if (currentPlayerState == 6 || currentPlayerState == 5) {
                playerView.aliDecoder?.rePlay()
            }
        }
        // The listener gets playerState read after the toggle call; with no statusHolder nobody is
        // notified.
        playerView.statusHolder?.let {
            playerView.eventHolder.playStateBtnClickListener?.onPlayBtnClick(it.playerState)
        }
    }
}
