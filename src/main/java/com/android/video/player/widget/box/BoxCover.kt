/*
 * Adds a full-size ImageView to the player view when built and uses it as a cover image. The cover
 * is shown after a new image is set only if the player is not playing at that moment.
 */
package com.android.video.player.widget.box

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.android.video.R
import com.android.video.player.widget.VideoPlayerView
import com.ej.net.image.ImageLoader

class BoxCover(private val playerView: VideoPlayerView) {
    //封面
    private val mCoverView: ImageView

    init {
        mCoverView = ImageView(playerView.context)
        mCoverView.id = R.id.custom_id_min
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        playerView.addView(mCoverView, params)
    }


    //设置播放封面
    fun setCoverUri(uri: String?) {
        // A null uri leaves the current image and its visibility unchanged.
        if (uri != null) {
            //设置封面
            ImageLoader().loadImage(uri).into(mCoverView)
            setVisibility(!playerView.checkPlaying)
        }
    }

    /**
     * Same visibility rule as setCoverUri: a resource set during playback keeps the cover hidden.
     */
    fun setCoverResource(resId: Int) {
        mCoverView.setImageResource(resId)
        setVisibility(!playerView.checkPlaying)
    }

    //显示或者隐藏封面
    fun setVisibility(isShow: Boolean) {
        // GONE rather than INVISIBLE, so a hidden cover takes no part in layout.
        mCoverView.visibility = if (isShow) View.VISIBLE else View.GONE

    }
}
