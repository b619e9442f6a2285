/*
 * Binds one VideoBean to a playable card. The cover and a circular avatar are loaded through
 * ImageLoader, and the title, user name, like count and formatted duration are set as text. The
 * player container's aspect ratio comes from the bean. Taps on the avatar and cover go through
 * onItemEvent, which records a click on the VideoLogger before handing off to the base item. The
 * logger is created on the first showVideoInfo and kept until onRecycled drops it, so a reused
 * holder builds a new one for its next itemId.
 */
package com.syvotra.android.leanhub.item.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.monitor.VideoLogger
import com.syvotra.android.leanhub.R
import com.eg.common.ui.helper.EventHelper
import com.ej.common.router.Router
import com.ej.common.utils.FormatUtils
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class VideoPlayItem(itemView: View) : BaseVideoItem(itemView) {
    /**
     * Container handed to the base class through getPlayerLayout; showVideoInfo also resizes it by
     * ratio.
     */
    private val layout: ViewGroup = itemView.findViewById(R.id.player_layout)
    private val textDuration: TextView = itemView.findViewById(R.id.video_duration)
    private val img: ImageView = itemView.findViewById(R.id.video_img)
    private val userIcon: ImageView = itemView.findViewById(R.id.user_icon)
    private val vodTitle: TextView = itemView.findViewById(R.id.vod_title)
    private val userName: TextView = itemView.findViewById(R.id.user_name)
    private val likeCount: TextView = itemView.findViewById(R.id.like_count)
    /**
     * Null until the first showVideoInfo, then reused on later binds until onRecycled clears it.
     */
    private var monitor: VideoLogger? = null

    override fun getPlayerLayout(): ViewGroup {
        return layout
    }

    override fun getCanPlay(): Boolean {
        return true
    }

    override fun showVideoInfo(info: VideoBean) {
        sendAttachAction()
        ImageLoader().loadImage(info.cover, ImageLoadOptions.Builder().apply { thumbnail(0.1f) }.build())
            .into(img)
        ImageLoader().loadImage(
            info.userIcon,
            ImageLoadOptions.Builder().apply {
                placeholder(R.drawable.common_img_head52)
                error(R.drawable.common_img_head52)
                circle()
            }.build()
        ).into(userIcon)
        vodTitle.text = info.title
        userName.text = info.userName

        // The count shows only when iLike is positive; for example, iLike 0 leaves the text blank
        // whatever likeCount holds.
        likeCount.text = if (info.iLike > 0) info.likeCount else ""
        textDuration.text = FormatUtils.timeLength(info.duration)
        val layoutParams = layout.layoutParams as ConstraintLayout.LayoutParams
        // Sets the ratio string from whRatio(true) on the container's existing constraint params.
        layoutParams.dimensionRatio = info.whRatio(true)
        EventHelper.interceptOnClick(userIcon) {
            onItemEvent("action-user-detail")
        }
        EventHelper.interceptOnClick(img) {
            onItemEvent("on-click")
        }
        (monitor ?: VideoLogger(info.itemId).also { monitor = it }).expose(VideoLogger.VideoScene.Recommend, checkVid)

        BizLogger.videoExposure(info,Router.getCurrentActivitySource())
    }

    override fun onItemEvent(action: String, position: Int, data: Any?): Boolean {
        // Records a click for every action routed here, user-detail and on-click alike, and does
        // nothing while monitor is null.
        monitor?.click(VideoLogger.VideoScene.Recommend)
        return super.onItemEvent(action, position, data)
    }

    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(img)
        // Dropping the logger makes the next bind create one for the new item's itemId.
        monitor = null
    }

}
