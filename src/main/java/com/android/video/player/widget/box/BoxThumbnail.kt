/*
 * Shows a centred, wrap-content ThumbnailView over the player view. The view starts hidden and
 * displays a time label and a preview bitmap supplied through showData. Each time
 * showThumbnailView runs, it resizes the inner image to a third of the screen width.
 */
package com.android.video.player.widget.box

import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import com.android.video.player.view.thumbnail.ThumbnailView
import com.android.video.player.widget.VideoPlayerView
import com.ej.common.screen.ScreenUtils

internal class BoxThumbnail(playerView: VideoPlayerView) {

    private val mThumbnailView: ThumbnailView = ThumbnailView(playerView.context)
    
    init {
        mThumbnailView.visibility = View.GONE
        addSubViewByCenter(playerView, mThumbnailView)
    }

    private fun addSubViewByCenter(playerView: VideoPlayerView, view: View?) {
        val thumbnailParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        thumbnailParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        playerView.addView(view, thumbnailParams)
    }

    fun hideThumbnailView() {
        mThumbnailView.hideThumbnailView()
    }

    fun showThumbnailView() {
        mThumbnailView.showThumbnailView()
        val thumbnailImageView = mThumbnailView.thumbnailImageView
        if (thumbnailImageView != null) {
            val layoutParams = thumbnailImageView.layoutParams
            // Height is half the width minus the result of px2dp(10); for example, on a 1080-wide
            // screen the width is 360 and the height is 180 minus that value.
            layoutParams.width = ScreenUtils.getScreenWith(mThumbnailView.context) / 3
            layoutParams.height =
                (layoutParams.width / 2 - ScreenUtils.px2dp(10f, mThumbnailView.context))
            thumbnailImageView.layoutParams = layoutParams
        }
    }

    fun isShown(): Boolean {
        return mThumbnailView.isShown
    }

    fun showData(time: String?, bitmap: Bitmap?) {
        mThumbnailView.setTime(time)
        mThumbnailView.setThumbnailPicture(bitmap)
    }
}
