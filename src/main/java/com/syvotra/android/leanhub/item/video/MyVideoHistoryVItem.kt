/*
 * Shows a detailed watch-history entry: title, duration, progress, watch time, uploader name,
 * device icon and cover. Like the other rows here it never plays, since getCanPlay is false and
 * there is no player layout. Each bind overwrites every field, so a recycled holder shows no
 * leftovers from its previous item.
 */
package com.syvotra.android.leanhub.item.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.android.leanhub.data.video.VideoBean
import com.syvotra.android.leanhub.R
import com.ej.common.utils.FormatUtils
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class MyVideoHistoryVItem(itemView: View) : BaseVideoItem(itemView) {
    private val tTimeline: TextView = itemView.findViewById(R.id.time_line)
    private val iVideo: ImageView = itemView.findViewById(R.id.img_v)
    private val creatorName: TextView = itemView.findViewById(R.id.upper_name)
    private val tVideoTitle: TextView = itemView.findViewById(R.id.title)
    private val tVideotime: TextView = itemView.findViewById(R.id.video_time)
    private val pRate: ProgressBar = itemView.findViewById(R.id.p_rate)
    private val iDeviceType: ImageView = itemView.findViewById(R.id.device_type)

    override fun getPlayerLayout(): ViewGroup? {
        return null
    }

    override fun getCanPlay(): Boolean {
        return false
    }

    override fun showVideoInfo(info: VideoBean) {
        tVideoTitle.text = info.title
        tVideotime.text = FormatUtils.timeLength(info.duration)
        pRate.progress = info.mProgress
        // watchAt is shown as given, with no formatting here.
        tTimeline.text = info.watchAt
        creatorName.text = info.userName
        // Only the exact string "pc" picks the PC icon; any other value, including null or "PC",
        // shows the phone icon.
        val id: Int =
            if (info.device == "pc") R.drawable.pc_type else R.drawable.phone_type
        iDeviceType.setImageResource(id)
        val op = ImageLoadOptions.Builder()
        op.placeholder(R.drawable.topic)
        op.error(R.drawable.topic)
        op.radius(6f)
        // The cover loads with the topic drawable as placeholder and on error, with corners
        // rounded by 6 and no thumbnail step.
        ImageLoader().loadImage(info.cover, op.build()).into(iVideo)
    }

    override fun onRecycled() {
        super.onRecycled()
        // Clears the cover request when the holder is recycled.
        ImageLoader.clear(iVideo)
    }
}
