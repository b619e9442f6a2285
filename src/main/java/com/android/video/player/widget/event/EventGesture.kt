/*
 * Turns touch gestures on the video view into player actions and shows a feedback dialog for each
 * one. A horizontal drag seeks, a vertical drag on the left side sets brightness, a vertical drag
 * on the right side sets system volume, taps toggle the controls or playback, and a long press
 * plays at double speed. The drag handlers only stage values in the status holder, the controller
 * box and the dialog manager. onGestureEnd then applies the staged seek, restores the speed and
 * closes the dialogs, so it must follow every gesture.
 */
package com.android.video.player.widget.event

import android.app.Activity

import com.android.video.config.SpeedValue
import com.android.video.player.constants.PlayParameter
import com.android.video.player.listener.OnScreenBrightnessListener
import com.android.video.player.listener.OnScreenCostingSingleTagListener
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.ViewAction
import com.android.video.player.view.gesture.GestureDialogManager
import com.android.video.player.view.gesture.GestureListener
import com.android.video.player.widget.PlayViewHolder
import com.android.video.player.widget.PlayViewType
import com.android.video.player.widget.VideoPlayerView
import com.ej.common.LogAgent
import com.ej.common.utils.PhoneUtils

class EventGesture(
    private val playerView: VideoPlayerView,
    private val isList: Boolean,
) : GestureListener {

    /**
     * Shared with the view. onHorizontalDistance writes the staged seek target into its
     * controllerBox.videoPosition, and onGestureEnd reads it from there.
     */
    private val viewHolder: PlayViewHolder = playerView.viewHolder

    private var mOnScreenCostingSingleTagListener: OnScreenCostingSingleTagListener? = null

    private var mOnScreenBrightnessListener: OnScreenBrightnessListener? = null

    /**
     * Stays null when the view's context is not an Activity. Every dialog call is then skipped,
     * and with it the brightness and volume updates made inside those dialog blocks.
     */
    private var mGestureDialogManager: GestureDialogManager? = null

    /**
     * Set only by onLongPress, so that onGestureEnd can restore Normal speed whichever dialog
     * branch it takes.
     */
    private var mLongPressSpeed = false

    init {
        if (playerView.context is Activity){
            mGestureDialogManager = GestureDialogManager((playerView.context as Activity))
        }
    }

    fun setOnScreenBrightness(listener: OnScreenBrightnessListener?) {
        mOnScreenBrightnessListener = listener
    }

    fun setOnScreenCostingSingleTagListener(listener: OnScreenCostingSingleTagListener?) {
        mOnScreenCostingSingleTagListener = listener
    }

    fun setCurrentScreenMode(currentScreenMode: AliyunScreenMode) {
        mGestureDialogManager?.setCurrentScreenMode(currentScreenMode)
    }

    override fun onHorizontalDistance(downX: Float, nowX: Float) {
        LogAgent.i(TAG, "on horizontal distance")
        val playStatus = playerView.statusHolder

        // Drags during casting neither seek nor show a dialog; otherwise inSeek marks a pending
        // seek for onGestureEnd.
        if (playStatus?.isScreenCosting == true) {
            return
        } else playStatus?.inSeek = true

        val duration = playerView.aliDecoder?.duration ?: 0
        val currentPosition = playStatus?.currentPosition ?: 0L
        var offsetTime = 0L
        var targetPosition = 0

        playerView.statusHolder?.run {
            // 2: prepared, 3: started, 4: paused
            if (playerState == 2 || playerState == 4 || playerState == 3) {
                // The drag distance in pixels is truncated to a whole number, then scaled by
                // duration over view width. Example: a 200 px drag on a 1000 px view with duration
                // 600000 gives offsetTime 120000.
                offsetTime = (nowX - downX).toLong() * duration / playerView.width
                targetPosition = getTargetPosition(duration.toLong(), currentPosition, offsetTime)
            }
            // In any other player state targetPosition stays 0, and 0 is staged here as the seek
            // target.
            viewHolder.controllerBox.videoPosition = targetPosition
        }

        mGestureDialogManager?.apply {
            showSeekDialog(playerView, targetPosition)
            updateSeekDialog(duration, currentPosition, offsetTime)
        }

        if (playStatus?.isScreenCosting == false) {
            val vt = viewHolder.thumbnailBox
            // Requests a preview frame for the staged position so the thumbnail view can show it.
            playerView.requestBitmapByPosition(targetPosition)
            vt?.showThumbnailView()
        }
    }

    override fun onLeftVerticalDistance(downY: Float, nowY: Float) {
        LogAgent.i(TAG, "on on left vertical distance")
        // The drag becomes a percentage of the view height. Example: 300 px on a 1200 px view
        // gives 25.
        val distance = ((nowY - downY) * 100 / playerView.height).toInt()
        mGestureDialogManager?.run {
            // The stored brightness, or 100 if there is none, is the value the dialog starts from.
            // The value the dialog returns is sent to the listener and stored for the next drag.
            showBrightnessDialog(playerView, playerView.statusHolder?.screenBrightness ?: 100)
            val brightness = updateBrightnessDialog(distance)
            mOnScreenBrightnessListener?.onScreenBrightness(brightness)
            playerView.statusHolder?.screenBrightness = brightness
        }
    }

    override fun onRightVerticalDistance(downY: Float, nowY: Float) {
        val targetDecoder = playerView.aliDecoder
        if (targetDecoder?.isMute == true) return
        LogAgent.i(TAG, "on right vertical distance")
        val currentVolume = PhoneUtils.systemVolume(playerView.context)
        // Uses the same percentage scale as the brightness drag.
        val distance = ((nowY - downY) * 100 / playerView.height).toInt()
        mGestureDialogManager?.run {
            // The system volume is scaled by 100 for the dialog, and the result is divided by 100
            // again before it is written back.
            showVolumeDialog(playerView, (currentVolume * 100))

            val settingVolume = updateVolumeDialog(distance)
            playerView.statusHolder?.currentVolume = settingVolume

            PhoneUtils.systemVolume(playerView.context, settingVolume / 100.0f)
        }
    }

    override fun onGestureEnd() {
        LogAgent.i(TAG, "on gesture end")
        var position = playerView.viewHolder.controllerBox.videoPosition.toLong()

        val duration = playerView.aliDecoder?.duration ?: 0


        // Keeps the seek from landing on or past the end by moving it 1000 back from duration,
        // then floors it at 0.
        if (position >= duration) {
            position = (duration -  1000).toLong()
        }

        if (position <= 0) position = 0

        val isScreenCost = playerView.statusHolder?.isScreenCosting ?: false
        val currentVolume = playerView.statusHolder?.currentVolume ?: 0f

        //hide dialog
        if (mGestureDialogManager?.isVolumeDialogIsShow() == true) {
            if (isScreenCost) {
                // During casting the volume from the last right-side drag is also sent to the
                // casting box.
                playerView.viewHolder.screenCostingBox?.setScreenCostingVolume(currentVolume.toInt())
                playerView.viewHolder.screenCostingBox?.setVolume(currentVolume)
            }
            mGestureDialogManager?.dismissVolumeDialog()
        } else if (mGestureDialogManager?.isBBrightnessDialogShow() == true) {
            mGestureDialogManager?.dismissBrightnessDialog()
        } else if (playerView.statusHolder?.inSeek == true) {
            playerView.aliDecoder?.let {
                // Setting the decoder position is the point where a horizontal drag actually
                // seeks.
                it.currentPosition = position
            }
            playerView.statusHolder?.inSeek = false
            mGestureDialogManager?.dismissSeekDialog()
        } else if (mGestureDialogManager?.isSpeedDialogShow() == true) {
            playerView.aliDecoder?.let {
                it.currentSpeed = SpeedValue.Normal
            }
            mGestureDialogManager?.dismissSpeedDialog()
        }

        // The long-press speed is restored whichever branch ran above.
        if (mLongPressSpeed) {
            mLongPressSpeed = false
            playerView.aliDecoder?.currentSpeed = SpeedValue.Normal
            mGestureDialogManager?.dismissSpeedDialog()
        }

        viewHolder.thumbnailBox?.run {
            if (isShown()) hideThumbnailView()
        }

        // Both dialogs are dismissed again, because the branch above closes at most one of them.
        mGestureDialogManager?.dismissBrightnessDialog()
        mGestureDialogManager?.dismissVolumeDialog()
    }

    override fun onSingleTap(areaCode: Int) {
        LogAgent.i(TAG, "on on single tab")
        val boxController = playerView.viewHolder.controllerBox
        val advState = playerView.statusHolder?.advVideoPlayerState
        val isScreenCosting = playerView.statusHolder?.isScreenCosting ?: false
        // This case wins over every other single-tap action when PlayParameter.IS_VIDEO is set.
        if (advState == 3 && PlayParameter.IS_VIDEO) {
            playerView.openAdvertisement()
        } else {
            if (isList) {
                // In list mode a tap hands off to the click listener instead of toggling the
                // controls.
                playerView.eventHolder.playerViewClickListener?.onClick(AliyunScreenMode.Small, PlayViewType.Goto)
            } else if (isScreenCosting) {
                mOnScreenCostingSingleTagListener?.onScreenCostingSingleTag()
            } else {
                if (!boxController.isShow) boxController.show() else boxController.hide(ViewAction.HideType.Normal)
            }
        }
    }

    override fun onDoubleTap(areaCode: Int) {
        LogAgent.i(TAG, "on double tap")
        val position = playerView.aliDecoder?.currentPosition ?: 0L
        val advState = playerView.statusHolder?.advVideoPlayerState
        val isShowCosting = playerView.statusHolder?.isScreenCosting ?: false
        if (!isShowCosting) {
            // With IS_TRAILER set, a double tap works only before VideoPlayerView.TRAILER and when
            // advVideoPlayerState is not 3.
            if(!PlayParameter.IS_TRAILER||(PlayParameter.IS_TRAILER&& position < VideoPlayerView.TRAILER&&advState != 3)){
                playerView.aliDecoder?.run {
                    if (adapter.statusHolder.isPlaying()) pause() else resumePlayerState()
                }
            }
        }
    }

    override fun onLongPress(isPressed: Boolean) {
        LogAgent.i(TAG, "on long pressed:$isPressed")
        playerView.aliDecoder?.run {
            // Acts only when playing at Normal speed, so repeated callbacks do not stack changes.
            if (currentSpeed == SpeedValue.Normal) {
                currentSpeed = SpeedValue.Twice
                mLongPressSpeed = true
                mGestureDialogManager?.showSpeedDialog(playerView, SpeedValue.Twice.speedTime)
            }
        }
    }

    private fun getTargetPosition(duration: Long, currentPosition: Long, offsetTime: Long): Int {
        val durSecond = duration / 1000
        var minute = durSecond / 60
        val hour = (minute / 60).toInt()
        minute %= 60
        val second = (minute % 60).toInt()
        // The drag offset is divided by 5 and the result is clamped to 0..duration. Example:
        // current 100000 with offset 120000 gives 124000.
        var targetPosition = currentPosition + offsetTime/5
        if (targetPosition < 0) {
            targetPosition = 0
        }
        if (targetPosition > duration) {
            targetPosition = duration
        }
        return targetPosition.toInt()
    }

    companion object {
        private const val TAG = "EventGesture"
    }
}
