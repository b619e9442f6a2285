/*
 * Wraps a danmaku view that starts hidden and is placed in the player view below a given target
 * view. Most methods pass straight through to it. Showing is refused in the Small screen mode and
 * when the global barrage flag is off.
 */
package com.android.video.player.widget.box

import android.view.View
import android.widget.RelativeLayout

import com.android.video.player.constants.PlayParameter
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.danmaku.PlayerDanmakuView
import com.android.video.player.widget.VideoPlayerView

/**
 * 弹幕
 */
class BoxDanmaku(
        private val playerView: VideoPlayerView, belowTargetView: View?) {

    private val mDanmakuView = PlayerDanmakuView(playerView.context)


    /**
     * Hidden before it is attached, so nothing is drawn until show() is called.
     */
    init {
        mDanmakuView.hide()
        addSubViewBelow(playerView, mDanmakuView, belowTargetView)
    }


    /**
     * With a null target the view is never added to the player view, and every later call acts on
     * a detached view.
     */
    private fun addSubViewBelow(playerView: VideoPlayerView, view: View,
                                belowTargetView: View?) {
        if (belowTargetView == null)
            return
        // Posted so it runs after the target has been measured. Read earlier, measuredHeight could
        // still be 0 and the danmaku would overlap the target.
        belowTargetView.post {
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            val measuredHeight = belowTargetView.measuredHeight
            // The top margin equals the target's height, so the danmaku band starts right under
            // the target.
            params.topMargin = measuredHeight
            playerView.addView(view, params)
        }
    }


    fun setAlpha(alpha: Float) {
        mDanmakuView.alpha = alpha
    }


    fun setDanmakuSpeed(speed: Float) {
        mDanmakuView.setDanmakuSpeed(speed)
    }


    fun setDanmakuRegion(progress: Int) {
        mDanmakuView.setDanmakuRegion(progress)
    }


    fun clearDanmaList() {
        mDanmakuView.clearDanmaList()
    }


    fun addDanmaku(content: String?, time: Long) {
        mDanmakuView.addDanmaku(content, time)
    }


    fun setScreenMode(screenMode: AliyunScreenMode?) {
        mDanmakuView.setScreenMode(screenMode)
    }


    fun hide() {
        // hide() runs only while the view is shown on screen, so a detached or already hidden view
        // is left alone.
        if (mDanmakuView.isShown) {
            mDanmakuView.hide()
        }
    }


    fun show() {
        //当前是小屏幕模式，则不显示任何弹幕
        if (playerView.statusHolder?.currentScreenMode == AliyunScreenMode.Small) {
            return
        }
        if (PlayParameter.IS_BARRAGE) {
            mDanmakuView.show()
        }
    }


    fun hideAndPauseDrawTask() {
        mDanmakuView.hideAndPauseDrawTask()
    }

    fun setVisibility(visible: Boolean) {
        mDanmakuView.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * Toggles using the view's own danmaku state, not its Android visibility.
     */
    fun switchDanmaku() {
        val isShown = mDanmakuView.danmuIsShown()
        mDanmakuView.switchDanmaku(!isShown)
    }

    fun setCurrentPosition(position: Int) {
        mDanmakuView.setCurrentPosition(position)
    }
}
