/*
 * Places a marquee strip across the player's width at a fixed region and exposes start, pause and
 * stop of its scrolling. show starts the animation only outside Small screen mode and only when
 * PlayParameter.IS_MARQUEE is set, creating the animation before starting the flip. startFlip, by
 * contrast, resumes flipping without creating a new animation.
 */
package com.android.video.player.widget.box

import android.view.View
import android.widget.RelativeLayout
import com.android.video.player.constants.PlayParameter
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.function.MarqueeView
import com.android.video.player.view.function.MarqueeView.MarqueeRegion
import com.android.video.player.widget.VideoPlayerView

class BoxMarquee(private val playerView: VideoPlayerView) {

    companion object {
        /* 设置跑马灯的区域 */
        private val MARQUEE_REGION: MarqueeRegion = MarqueeRegion.TOP
    }

    private val mMarqueeView: MarqueeView = MarqueeView(playerView.context)

    init {
        addSubViewHeightWrap(playerView, mMarqueeView)
    }

    /**
     * 添加播放器的子View，高度自适应，位置由跑马灯区域决定。
     */
    private fun addSubViewHeightWrap(playerView: VideoPlayerView, view: View) {
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // With MARQUEE_REGION fixed at TOP, only the ALIGN_PARENT_TOP rule is applied, and the
        // wrapped height keeps the strip to that edge.
        when (MARQUEE_REGION) {
            MarqueeRegion.TOP -> params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            MarqueeRegion.MIDDLE -> params.addRule(RelativeLayout.CENTER_VERTICAL)
            MarqueeRegion.BOTTOM -> params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        playerView.addView(view, params)
    }

    val contentView: View
        get() = mMarqueeView

    fun setScreenMode(screenMode: AliyunScreenMode?) {
        mMarqueeView.setScreenMode(screenMode)
    }

    fun pause() {
        mMarqueeView.pause()
    }

    // 展示跑马灯
    fun show() {
        // In Small mode it returns before any animation is created, so nothing starts there even
        // when IS_MARQUEE is set.
        if (playerView.statusHolder?.currentScreenMode == AliyunScreenMode.Small) {
            return
        }
        if (PlayParameter.IS_MARQUEE) {
            mMarqueeView.createAnimation()
            mMarqueeView.startFlip()
        }
    }

    fun isStart(): Boolean {
        return mMarqueeView.isStart()
    }

    fun startFlip() {
        mMarqueeView.startFlip()
    }

    fun stopFlip() {
        // The isStart check means stopping a marquee that is not running makes no call on the
        // view.
        if (mMarqueeView.isStart()) {
            mMarqueeView.stopFlip()
        }
    }
}
