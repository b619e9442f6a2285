/*
 * Shows a video card with cover, duration, title, uploader and like count, and logs an exposure
 * each time it is bound. The selection checkbox in the layout is kept hidden and disabled.
 * getCanPlay is false and there is no player layout, so the base play path never starts here.
 */
package com.syvotra.android.leanhub.item.video

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.BizLogger
import com.syvotra.android.leanhub.R
import com.ej.common.router.Router
import com.ej.common.utils.FormatUtils
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class VideoInfoItem(itemView: View) : BaseVideoItem(itemView) {
    private val videoImage: ImageView = itemView.findViewById(R.id.video_img)
    private val textDuration: TextView = itemView.findViewById(R.id.video_duration)
    private val videoTitle: TextView = itemView.findViewById(R.id.video_title)
    private val videoUser: TextView = itemView.findViewById(R.id.video_user)
    private val videoLike: TextView = itemView.findViewById(R.id.video_like)
    private val deletecheckbox: CheckBox = itemView.findViewById(R.id.checkBox)

    override fun getPlayerLayout(): ViewGroup? {
        return null
    }

    override fun getCanPlay(): Boolean {
        return false
    }

    override fun showVideoInfo(info: VideoBean) {
        val op = ImageLoadOptions.Builder()
        op.error(R.drawable.topic)
        op.placeholder(R.drawable.topic)
        op.radius(6f)
        // Shows a 0.1 thumbnail first, the topic drawable while loading and on failure, with
        // corners rounded by 6.
        op.thumbnail(0.1f)
        ImageLoader().loadImage(info.cover, op.build()).into(videoImage)
        textDuration.text = FormatUtils.timeLength(info.duration)
        videoTitle.text = info.title
        videoUser.text = info.userName
        // likeCount is assigned as text directly, so it is set as is with no count formatting.
        videoLike.text = info.likeCount
        // Hidden and made unclickable on every bind, so a recycled holder never shows a checkbox
        // left visible or enabled.
        deletecheckbox.visibility = View.GONE
        deletecheckbox.isClickable = false
        // Runs inside showVideoInfo, so the same video is logged again each time its row is
        // rebound while scrolling.
        BizLogger.videoExposure(info, Router.getCurrentActivitySource())
    }


    override fun onRecycled() {
        super.onRecycled()
        // Clears the cover request on recycle.
        ImageLoader.clear(videoImage)
    }
}
