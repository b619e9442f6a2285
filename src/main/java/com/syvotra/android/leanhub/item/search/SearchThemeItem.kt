/*
 * Binds a theme search result: a ThemeBean's icon, name, video count and play count are written
 * into four views. The icon loads with rounded corners and a placeholder, and the load is cleared
 * when the holder is recycled.
 */
package com.syvotra.android.leanhub.item.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.video.ThemeBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class SearchThemeItem(itemView: View) : ItemHolder(itemView, true) {
    private val imageTitle : ImageView = itemView.findViewById(R.id.image_title)
    private val textTitle : TextView = itemView.findViewById(R.id.tv_title)
    private val videoCount : TextView = itemView.findViewById(R.id.tv_count_videos)
    private val videosPlayCount : TextView = itemView.findViewById(R.id.tv_count_play)

    override fun setItemData(info: ItemBean, position: Int) {
        // Items that are not ThemeBean return here, so the views keep whatever the previous bind
        // put in them.
        val item = info as? ThemeBean ?: return
        val op = ImageLoadOptions.Builder()
        op.placeholder(R.drawable.topic)
        op.error(R.drawable.topic)
        op.radius(6f)
        val loader = ImageLoader()
        loader.loadImage(item.icon, op.build()).into(imageTitle)
        textTitle.text = item.name

        // Each count goes through a string resource template with String.format, so each
        // template's format specifier must accept the type of its count field.
        val video_template = itemView.resources.getString(R.string.jeeyu_video_count)
        videoCount.text = String.format(video_template, item.videoCount)

        val play_template = itemView.resources.getString(R.string.jeeyu_play_count)
        videosPlayCount.text = String.format(play_template, item.playCount)
    }

    override fun onRecycled() {
        super.onRecycled()
        // Clears the image request on imageTitle so a recycled holder does not keep loading the
        // old icon.
        ImageLoader.clear(imageTitle)
    }
}
