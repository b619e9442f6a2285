/*
 * Gives the player one control-bar object that passes each call on to a detail controller and a
 * list controller, either of which may be null. Setters and actions go to every controller
 * present, and a few calls (watching, screen lock, screen casting, the more button) go to the
 * detail one alone. Getters ask the detail controller first and fall back to the list controller
 * only when no detail controller exists. They return 0, false or NORMAL when there is no answer.
 */
package com.android.video.player.widget.box

import android.text.Spanned

import com.android.video.player.bean.DotBean
import com.android.video.player.listener.OnScreenBrightnessListener
import com.android.video.player.listener.OnScreenCostingSingleTagListener
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.ViewAction
import com.android.video.player.view.function.AdvVideoView
import com.android.video.player.view.function.MutiSeekBarView
import com.android.video.player.widget.PlayViewHolder

/**
 * Describe: 控制栏，将调用转发给 DetailController 与 ListController
 */
class BoxController internal constructor(private val viewHolder: PlayViewHolder) {

    /**
     * Both controllers may be null, and every call goes through a safe call, so a missing
     * controller is simply skipped.
     */
    internal var detailController: BoxDetailController? = null
    internal var listController: BoxListController? = null

    /**
     * Reads and writes only the detail controller. The result is null without a detail controller,
     * even if a list controller exists.
     */
    var title: Spanned?
        get() {
            return if (detailController != null) detailController!!.title else null
        }
        set(value) {
            detailController?.title = value
        }

    /**
     * Watching is started and stopped on the detail controller alone. The list controller is never
     * told.
     */
    fun startWatch() {
        detailController?.startWatch()
    }

    fun stopWatch() {
        detailController?.stopWatch()
    }


    /**
     * If a detail controller exists, its answer wins even when it is null; that gives false
     * without asking the list controller. Example: detail present with isShow null, list showing,
     * gives false.
     */
    val isShow: Boolean
        get() {
            return if (detailController != null) detailController!!.isShow
                    ?: false else listController?.isShow ?: false
        }

    /**
     * Skips showing the bars while the tips box is on screen. A null tipsBox makes the comparison
     * false, so showing goes ahead.
     */
    fun show() {
        if (viewHolder.tipsBox?.isShown() == true) {
            return
        }
        detailController?.show()
        listController?.show()
    }

    fun updatePlayState() {
        detailController?.updatePlayState()
        listController?.updatePlayState()
    }

    fun hide(hideType: ViewAction.HideType) {
        detailController?.hide(hideType)
        listController?.hide(hideType)
    }

    fun setHideType(hideType: ViewAction.HideType?) {
        detailController?.setHideType(hideType)
        listController?.setHideType(hideType)
    }

    fun reset() {
        detailController?.reset()
        listController?.reset()
    }

    /**
     * Only the detail controller takes part in screen locking.
     */
    fun lockScreen(lockScreen: Boolean) {
        detailController?.lockScreen(lockScreen)
    }

    fun setMultiWindow(isInMultiWindow: Boolean) {
        detailController?.setMultiWindow(isInMultiWindow)
        listController?.setMultiWindow(isInMultiWindow)
    }

    fun setControlShow(isShow: Boolean) {
        detailController?.setControlShow(isShow)
        listController?.setControlShow(isShow)
    }

    fun setTrackInfo(currentQuality: String?) {
        detailController?.setTrackInfo(currentQuality)
        listController?.setTrackInfo(currentQuality)
    }

    fun setMutiSeekBarInfo(advTime: Long, sourceTime: Long, advPosition: MutiSeekBarView.AdvPosition?) {
        detailController?.setMutiSeekBarInfo(advTime, sourceTime, advPosition)
        listController?.setMutiSeekBarInfo(advTime, sourceTime, advPosition)
    }

    fun showNativeSeekBar(isShow: Boolean) {
        detailController?.showNativeSeekBar(isShow)
        listController?.showNativeSeekBar(isShow)
    }

    fun setAdvVideoPosition(advTotalPosition: Int, sourcePosition: Int) {
        detailController?.setAdvVideoPosition(advTotalPosition, sourcePosition)
        listController?.setAdvVideoPosition(advTotalPosition, sourcePosition)
    }

    fun setVideoBufferPosition(mVideoBufferPosition: Int) {
        detailController?.setVideoBufferPosition(mVideoBufferPosition)
        listController?.setVideoBufferPosition(mVideoBufferPosition)
    }

    fun setOtherEnable(enable: Boolean) {
        detailController?.setOtherEnable(enable)
        listController?.setOtherEnable(enable)
    }

    /**
     * Same precedence as isShow: with a detail controller present, a null answer becomes false and
     * the list controller is not consulted.
     */
    fun isNeedToPause(currentPosition: Int, advVideoCount: Int): Boolean {
        return if (detailController != null) detailController!!.isNeedToPause(currentPosition, advVideoCount)
                ?: false else listController?.isNeedToPause(currentPosition, advVideoCount) ?: false
    }

    /**
     * Both screen-casting calls reach only the detail controller.
     */
    fun setInScreenCosting(isScreenCosting: Boolean) {
        detailController?.setInScreenCosting(isScreenCosting)
    }

    fun startScreenCost() {
        detailController?.startScreenCost()
    }


    /**
     * Reading prefers the detail controller and defaults to 0. Writing sets both controllers so
     * they hold the same position.
     */
    var videoPosition: Int
        get() {
            return if (detailController != null) detailController!!.videoPosition
                    ?: 0 else listController?.videoPosition ?: 0
        }
        set(position) {
            detailController?.videoPosition = position
            listController?.videoPosition = position
        }

    fun setScreenModeStatus(mode: AliyunScreenMode) {
        detailController?.setScreenModeStatus(mode)
        listController?.setScreenModeStatus(mode)
    }

    fun setIsMtsSource(isMts: Boolean) {
        detailController?.setIsMtsSource(isMts)
        listController?.setIsMtsSource(isMts)
    }

    fun setForceQuality(forceQuality: Boolean) {
        detailController?.setForceQuality(forceQuality)
        listController?.setForceQuality(forceQuality)
    }


    fun hideMoreButton() {
        detailController?.hideMoreButton()
    }

    /**
     * Unlike the other getters, this also falls back to the list controller when the detail
     * controller exists but returns null. Example: detail gives null and list gives a value, so
     * the list's value is returned. If both give null, NORMAL is returned.
     */
    fun getIntentPlayVideo(currentPosition: Int, seekToPosition: Int): AdvVideoView.IntentPlayVideo {
        var intentPlayVideo: AdvVideoView.IntentPlayVideo? = null
        if (detailController != null) {
            intentPlayVideo = detailController!!.getIntentPlayVideo(currentPosition, seekToPosition)
        }
        if (detailController == null || intentPlayVideo == null) {
            if (listController != null) {
                intentPlayVideo = listController!!.getIntentPlayVideo(currentPosition, seekToPosition)
            }
        }
        return intentPlayVideo ?: AdvVideoView.IntentPlayVideo.NORMAL
    }

    /**
     * Detail first, then list, then 0; a null progress from whichever controller is asked also
     * becomes 0.
     */
    val mutiSeekBarCurrentProgress: Int
        get() {
            return if (detailController != null) detailController!!.getMutiSeekBarCurrentProgress() ?: 0 else if (listController != null) listController!!.getMutiSeekBarCurrentProgress() ?: 0 else 0
        }

    fun setControlBarCanShow(canShow: Boolean) {
        detailController?.setControlBarCanShow(canShow)
        listController?.setControlBarCanShow(canShow)
    }

    fun setDotInfo(dotBean: List<DotBean>?) {
        detailController?.setDotInfo(dotBean)
        listController?.setDotInfo(dotBean)
    }

    fun setCurrentScreenMode(currentScreenMode: AliyunScreenMode) {
        detailController?.setCurrentScreenMode(currentScreenMode)
        listController?.setCurrentScreenMode(currentScreenMode)
    }

    /**
     * Listeners are set on each controller's gestureEvent and skipped where gestureEvent is null.
     */
    fun setOnScreenBrightness(listener: OnScreenBrightnessListener?) {
        detailController?.gestureEvent?.setOnScreenBrightness(listener)
        listController?.gestureEvent?.setOnScreenBrightness(listener)
    }

    fun setOnScreenCostingSingleTagListener(listener: OnScreenCostingSingleTagListener?) {
        detailController?.gestureEvent?.setOnScreenCostingSingleTagListener(listener)
        listController?.gestureEvent?.setOnScreenCostingSingleTagListener(listener)
    }
}
