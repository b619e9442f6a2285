/*
 * Keeps one TextView box for every gesture readout, adds it to the activity's content view when
 * needed and reuses it; mShown records which kind holds it. A show call attaches the box if it is
 * detached, then sets its text and kind. The update calls only rewrite the text, so they rely on a
 * matching show having run first. Brightness and volume keep the value from the first show of
 * their kind, and each update subtracts the drag distance from that start. A dismiss removes the
 * box only when its own kind is the one shown.
 */
package com.android.video.player.view.gesture

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.android.video.R
import com.android.video.player.util.AliyunScreenMode
import com.ej.common.utils.FormatUtils

/**
 * The boxes a drag shows over the player: the seek target, the brightness, the volume, and the
 * speed while a long press holds. One box at a time, each with its kind.
 */
class GestureDialogManager(private val activity: Activity) {

    private enum class Kind { SEEK, BRIGHTNESS, VOLUME, SPEED }

    /**
     * The kind that holds the box, or null when the box is detached; the is...Show checks and
     * dismiss read it.
     */
    private var mShown: Kind? = null
    /**
     * Created on the first show and kept afterwards, so it can still be held here while detached
     * from the view tree.
     */
    private var mBox: TextView? = null
    /**
     * The brightness when the current drag began; each update is an offset from this start, not
     * from the previous update.
     */
    private var mInitBrightness = 0
    private var mInitVolume = 0f
    private var mScreenMode: AliyunScreenMode? = null

    fun setCurrentScreenMode(mode: AliyunScreenMode?) {
        mScreenMode = mode
    }

    fun showSeekDialog(parent: View, position: Int) {
        show(parent, Kind.SEEK, FormatUtils.timeLength(position.toLong()))
    }

    /** Shows where the drag lands: the current position plus the offset, within the video. */
    fun updateSeekDialog(duration: Int, currentPosition: Long, offset: Long) {
        // Clamped to the video: with duration 60000, position 55000 and offset 10000 the target is
        // 60000, and a negative sum becomes 0.
        val target = (currentPosition + offset).coerceIn(0L, duration.toLong())
        mBox?.text = "${FormatUtils.timeLength(target)} / ${FormatUtils.timeLength(duration.toLong())}"
    }

    fun dismissSeekDialog() = dismiss(Kind.SEEK)

    fun showBrightnessDialog(parent: View, brightness: Int) {
        // Only the first show of a brightness drag captures the start value. Repeated shows while
        // brightness is already shown keep it, so the drag stays relative to where it began.
        if (mShown != Kind.BRIGHTNESS) mInitBrightness = brightness
        show(parent, Kind.BRIGHTNESS, activity.getString(R.string.video_gesture_brightness, brightness))
    }

    /** Dragging down (positive distance, percent of the height) dims; returns 0..100. */
    fun updateBrightnessDialog(distance: Int): Int {
        // Example: a start of 70 with distance 20 gives 50; distance -40 gives 110, which is
        // clamped to 100.
        val brightness = (mInitBrightness - distance).coerceIn(0, 100)
        mBox?.text = activity.getString(R.string.video_gesture_brightness, brightness)
        return brightness
    }

    fun isBBrightnessDialogShow(): Boolean = mShown == Kind.BRIGHTNESS

    fun dismissBrightnessDialog() = dismiss(Kind.BRIGHTNESS)

    fun showVolumeDialog(parent: View, volume: Float) {
        if (mShown != Kind.VOLUME) mInitVolume = volume
        show(parent, Kind.VOLUME, activity.getString(R.string.video_gesture_volume, volume.toInt()))
    }

    /** Dragging down (positive distance, percent of the height) lowers; returns 0..100. */
    fun updateVolumeDialog(distance: Int): Float {
        // Works like brightness, but on a Float: a start of 40.5 with distance 10 returns 30.5,
        // and the text shows 30.
        val volume = (mInitVolume - distance).coerceIn(0f, 100f)
        mBox?.text = activity.getString(R.string.video_gesture_volume, volume.toInt())
        return volume
    }

    fun isVolumeDialogIsShow(): Boolean = mShown == Kind.VOLUME

    fun dismissVolumeDialog() = dismiss(Kind.VOLUME)

    fun showSpeedDialog(parent: View, speed: Float) {
        show(parent, Kind.SPEED, "${speed}X")
    }

    fun isSpeedDialogShow(): Boolean = mShown == Kind.SPEED

    fun dismissSpeedDialog() = dismiss(Kind.SPEED)

    private fun show(parent: View, kind: Kind, text: String) {
        // If the activity has no content root, the call returns without showing anything or
        // changing mShown.
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val box = mBox ?: TextView(activity).apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(0xCC000000.toInt())
            setPadding(24, 12, 24, 12)
        }.also { mBox = it }
        // Added only while detached, so switching kinds with the box attached keeps its first
        // position and changes only the text.
        if (box.parent == null) {
            val location = IntArray(2)
            parent.getLocationInWindow(location)
            root.addView(box, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START
            ).apply {
                // The parent's window location becomes the offset inside the content root, and a
                // third of the parent's width and height is added to it.
                leftMargin = location[0] + parent.width / 3
                topMargin = location[1] + parent.height / 3
            })
        }
        box.text = text
        mShown = kind
    }

    private fun dismiss(kind: Kind) {
        // A dismiss for a kind that is not shown does nothing, so another kind's box stays in
        // place.
        if (mShown != kind) return
        mShown = null
        mBox?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }
}
