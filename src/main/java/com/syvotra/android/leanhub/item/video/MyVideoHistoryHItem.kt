/*
 * Shows one watch-history entry as a cover, title, formatted duration and a progress bar. It never
 * plays, because getCanPlay is false and the player layout is null. The base class calls
 * showVideoInfo only when the bound item is a VideoBean.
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

class MyVideoHistoryHItem(itemView: View) : BaseVideoItem(itemView) {
    private val pRate: ProgressBar = itemView.findViewById(R.id.p_rate)
    private val iVideo: ImageView = itemView.findViewById(R.id.video_img)
    private val tVideotime: TextView = itemView.findViewById(R.id.video_time)
    private val tVideoTitle: TextView = itemView.findViewById(R.id.video_title)

    override fun getPlayerLayout(): ViewGroup? {
        return null
    }

    override fun getCanPlay(): Boolean {
        return false
    }

    override fun showVideoInfo(info: VideoBean) {
        // mProgress is written straight to the bar, so it must use the bar's range as set in the
        // layout.
        pRate.progress = info.mProgress
        tVideoTitle.text = info.title
        // The raw duration is formatted by FormatUtils.timeLength, in whatever unit that helper
        // expects.
        tVideotime.text = FormatUtils.timeLength(info.duration)
        val op = ImageLoadOptions.Builder()
        op.placeholder(R.drawable.topic)
        op.error(R.drawable.topic)
        op.radius(6f)
        ImageLoader().loadImage(info.cover, op.build()).into(iVideo)
    }

    override fun onRecycled() {
        super.onRecycled()
        // Clears the cover request on recycle, so a late image can't land on the next item bound
        // here.
        ImageLoader.clear(iVideo)
    }
}
