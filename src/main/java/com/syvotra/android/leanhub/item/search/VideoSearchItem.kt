/*
 * Binds a video search result as a static card: cover, duration, title, uploader, likes and play
 * count. This holder reports no player layout and no playback to BaseVideoItem. Each showVideoInfo
 * call logs a video exposure with the current activity source. Recycling clears the cover image
 * request.
 */
package com.syvotra.android.leanhub.item.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.BizLogger
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.item.video.BaseVideoItem
import com.ej.common.router.Router
import com.ej.common.utils.FormatUtils
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class VideoSearchItem(itemView: View) : BaseVideoItem(itemView) {
    private val videoImage : ImageView = itemView.findViewById(R.id.video_img)
    private val textDuration : TextView = itemView.findViewById(R.id.video_duration)
    private val videoTitle : TextView = itemView.findViewById(R.id.video_title)
    private val videoUser : TextView = itemView.findViewById(R.id.video_user)
    private val videoLike : TextView = itemView.findViewById(R.id.video_like)
    private val videoPlayCount: TextView = itemView.findViewById(R.id.video_play_count)

    /**
     * A null layout and false from getCanPlay tell BaseVideoItem that this row does not play video
     * inline.
     */
    override fun getPlayerLayout(): ViewGroup? = null
    override fun getCanPlay(): Boolean = false

    override fun showVideoInfo(info: VideoBean) {
        val op = ImageLoadOptions.Builder()
        op.error(R.drawable.topic)
        op.placeholder(R.drawable.topic)
        op.radius(6f)
        val loader = ImageLoader()
        loader.loadImage(info.cover, op.build()).into(videoImage)
        // FormatUtils.timeLength turns the raw duration into display text for the overlay label.
        textDuration.text = FormatUtils.timeLength(info.duration)
        // htmlTitle is set as plain text here. Unlike the hint row, it is not run through
        // Html.fromHtml.
        videoTitle.text = info.htmlTitle
        videoUser.text = info.userName
        videoLike.text = info.likeCount
        videoPlayCount.text = String.format(itemView.resources.getString(R.string.play_count), info.playCount)

        // Runs on each bind, so binding the same video again logs another exposure.
        BizLogger.videoExposure(info, Router.getCurrentActivitySource())
    }

    override fun onRecycled() {
        super.onRecycled()
        // Stops any pending cover load so a reused holder does not show the previous video's
        // image.
        ImageLoader.clear(videoImage)
    }
}
