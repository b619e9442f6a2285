/*
 * Shows a video's cover and title in a row item that never plays: getCanPlay is false and there is
 * no player layout, so the base play and checkAttach return early.
 */
package com.syvotra.android.leanhub.item.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.video.VideoBean
import com.syvotra.android.leanhub.R
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class HScrollVideoInfoItem(itemView: View) : BaseVideoItem(itemView) {
    private val ivVideo: ImageView = itemView.findViewById(R.id.video_img)
    private val videoTitle: TextView = itemView.findViewById(R.id.video_title)

    override fun getCanPlay(): Boolean {
        return false
    }

    override fun getPlayerLayout(): ViewGroup? {
        return null
    }

    override fun showVideoInfo(info: VideoBean) {
        val op = ImageLoadOptions.Builder()
        op.error(R.drawable.topic)
        op.placeholder(R.drawable.topic)
        op.radius(6f)
        // Asks for a 0.1 thumbnail first, with the topic drawable shown while loading and on
        // error, and corners rounded by 6.
        op.thumbnail(0.1f)
        ImageLoader().loadImage(info.cover, op.build()).into(ivVideo)
        videoTitle.text = info.title
    }

    override fun onRecycled() {
        super.onRecycled()
        // Clears the image request on ivVideo when the holder is recycled, before it is bound to
        // another item.
        ImageLoader.clear(ivVideo)
    }

}
