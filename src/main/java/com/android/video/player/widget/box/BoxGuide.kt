/*
 * Attaches a full-size GuideView over the player once, when constructed, and forwards screen-mode
 * changes to it; nothing in this class removes it again.
 */
package com.android.video.player.widget.box

import android.view.View
import android.widget.RelativeLayout
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.guide.GuideView
import com.android.video.player.widget.VideoPlayerView

// 引导页
class BoxGuide(playerView: VideoPlayerView) {

    private val mGuideView: GuideView = GuideView(playerView.context)

    init {
        addSubView(playerView, mGuideView)
    }

    private fun addSubView(playerView: VideoPlayerView, view: View) {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT)
        playerView.addView(view, layoutParams)
    }


    fun setScreenMode(mode: AliyunScreenMode?) {
        mGuideView.setScreenMode(mode)
    }
}
