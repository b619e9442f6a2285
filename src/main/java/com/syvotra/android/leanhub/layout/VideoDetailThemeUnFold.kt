/*
 * Binds a theme's icon, name and video count into an inflated, unattached unfolded theme layout,
 * and hands the theme to VideoDetailEvent for both the detail link and the icon.
 */
package com.syvotra.android.leanhub.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.video.ThemeBean
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.controller.VideoDetailEvent
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class VideoDetailThemeUnFold(private val context: Context, parent: ViewGroup) {
    val view = LayoutInflater.from(context).inflate(
        R.layout.layout_detail_theme_unfold,
        parent,
        false
    )

    private val iconImg: ImageView = view.findViewById(R.id.theme_icon)

    private val gotoDetail: View = view.findViewById(R.id.theme_detail)

    private val title: TextView = view.findViewById(R.id.theme_title)

    private val videoCount: TextView = view.findViewById(R.id.theme_v_count)

    fun setData(bean: ThemeBean?) {
        // A null theme leaves the views as they were, but the two themeEvent calls below still run
        // with null.
        bean?.let {
            val op = ImageLoadOptions.Builder();
            op.error(R.drawable.topic)
            op.placeholder(R.drawable.topic)
            ImageLoader().loadImage(it.icon, op.build())
                .into(iconImg)

            title.text = it.name
            // The count is formatted into the theme_video_count string resource, so a resource of
            // "%d videos" with a count of 12 would read "12 videos".
            videoCount.text = String.format(
                context.resources.getString(R.string.theme_video_count),
                it.videoCount
            )
        }
        VideoDetailEvent.themeEvent(bean, gotoDetail)
        VideoDetailEvent.themeEvent(bean, iconImg)
    }
}
