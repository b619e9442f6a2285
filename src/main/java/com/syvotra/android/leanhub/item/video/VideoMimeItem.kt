/*
 * Shows a video card for the user's own videos: cover, duration, title, like count and a formatted
 * play count. Each bind also logs an exposure. getCanPlay is false and the player layout is null,
 * so the base play and checkAttach do nothing.
 */
package com.syvotra.android.leanhub.item.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.BizLogger
import com.syvotra.android.leanhub.R
import com.ej.common.router.Router
import com.ej.common.utils.FormatUtils
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class VideoMimeItem(itemView: View) : BaseVideoItem(itemView) {

    private val videoImage: ImageView = itemView.findViewById(R.id.video_img)
    private val textDuration: TextView = itemView.findViewById(R.id.video_duration)
    private val videoTitle: TextView = itemView.findViewById(R.id.video_title)
    private val videoLike: TextView = itemView.findViewById(R.id.video_like)
    private val videoPlay: TextView = itemView.findViewById(R.id.video_play_count)


    override fun getPlayerLayout(): ViewGroup? {
        return null
    }

    override fun getCanPlay(): Boolean {
        return false
    }

    override fun showVideoInfo(info: VideoBean) {
        val op = ImageLoadOptions.Builder()
        // Sets only a 0.1 thumbnail: no placeholder, error image or rounding, unlike the other
        // cards.
        op.thumbnail(0.1f)
        ImageLoader().loadImage(info.cover, op.build()).into(videoImage)
        textDuration.text = FormatUtils.timeLength(info.duration)
        videoTitle.text = info.title
        videoLike.text = info.likeCount
        // The play_count string resource is the format pattern and playCount fills it, so the
        // placeholder type in the resource must match playCount's type or String.format throws.
        videoPlay.text = String.format(
            itemView.resources.getString(R.string.play_count),
            info.playCount
        )
        // Logged on every bind, including rebinds of the same video after recycling.
        BizLogger.videoExposure(info, Router.getCurrentActivitySource())
    }

    override fun onRecycled() {
        super.onRecycled()
        // Clears the cover request when the holder is recycled.
        ImageLoader.clear(videoImage)
    }
}
