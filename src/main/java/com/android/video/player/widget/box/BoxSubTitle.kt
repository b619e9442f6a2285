/*
 * Adds one SubtitleView that fills the player view, and shows or dismisses subtitle entries by id.
 */
package com.android.video.player.widget.box

import android.widget.RelativeLayout
import com.aliyun.subtitle.SubtitleView
import com.android.video.R
import com.android.video.player.widget.VideoPlayerView

internal class BoxSubTitle(private val playerView: VideoPlayerView) {

    private val subTitleView = SubtitleView(playerView.context)
    
    init {
        subTitleView.id = R.id.custom_id_min
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        playerView.addView(subTitleView, layoutParams)
    }

    /**
     * 显示字幕
     * @param subId 字幕id
     * @param subTitle 字幕内容
     */
    fun show(subId: String,subTitle: String?) {
        // Each call builds a new Subtitle keyed by subId, and hidden must be given the same id to
        // dismiss it.
        val subtitle = SubtitleView.Subtitle()
        subtitle.id = subId
        subtitle.content = subTitle
        subTitleView.show(subtitle)
    }

    /**
     * Takes the id that was passed to show, not the content.
     */
    fun hidden(id: String){
        subTitleView.dismiss(id)
    }
}
