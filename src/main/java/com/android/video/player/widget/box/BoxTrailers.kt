/*
 * Creates the trailer overlay and attaches it over the whole player view. It starts with all its
 * content hidden. Its two clicks are forwarded to the player's event holder. Construction does all
 * the setup, so the overlay is in the view tree as soon as an instance exists, and the two public
 * methods just pass through to it.
 */
package com.android.video.player.widget.box

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout

import com.android.video.player.view.tipsview.TrailersView
import com.android.video.player.widget.VideoPlayerView

internal class BoxTrailers constructor(playerView: VideoPlayerView) {

    /** 试看布局 */
    private val mTrailersView = TrailersView(playerView.context).apply {
        // Hidden from the start so nothing shows until trailerPlayTipsIsShow is called.
        hideAll()
        setOnTrailerViewClickListener(object : TrailersView.OnTrailerViewClickListener {
            override fun onTrailerPlayAgainClick() {
                // The safe call means nothing is forwarded when no listener is set, but the
                // overlay is still hidden on the next line.
                playerView.eventHolder.mOnTrailerViewClickListener?.onTrailerPlayAgainClick()
                this@apply.hideAll()
            }

            // Unlike play-again, this leaves the overlay's content as it is.
            override fun onOpenVipClick() {
                playerView.eventHolder.mOnTrailerViewClickListener?.onOpenVipClick()
            }
        })
    }.also {
        // Runs after apply, so the view is fully configured before it is added.
        addSubView(playerView, it)
    }

    private fun addSubView(playerView: VideoPlayerView, view: View) {
        // MATCH_PARENT on both sides makes the overlay span the player's full area.
        playerView.addView(
            view,
            RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
    }

    /**************************************************************************************
     * 试看操作
     **************************************************************************************/

    fun hideAll() {
        mTrailersView.hideAll()
    }

    fun trailerPlayTipsIsShow(isShow: Boolean) {
        mTrailersView.trailerPlayTipsIsShow(isShow)
    }

}
