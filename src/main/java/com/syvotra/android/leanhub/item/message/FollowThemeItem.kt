/*
 * Binds a theme record into a list row. It loads the theme icon with rounded corners, fills in the
 * name and the video and play counts, and styles the follow button by the record's follow state.
 * Each call to setItemData rebinds these views. Taps on the follow button are passed on as the
 * ActionFollow string through onItemEvent, and onRecycled clears the icon load.
 */
package com.syvotra.android.leanhub.item.message

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.leanhub.data.video.ThemeBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class FollowThemeItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    companion object {
        /**
         * Action string this row passes to onItemEvent when the follow button is tapped.
         */
        const val ActionFollow = "theme-follow"
    }

    private val themeIcon: ImageView = itemView.findViewById(R.id.theme_icon)
    private val themeTitle: TextView = itemView.findViewById(R.id.theme_title)
    private val videoCount: TextView = itemView.findViewById(R.id.video_count)
    private val playCount: TextView = itemView.findViewById(R.id.play_count)
    private val followBtn: TextView = itemView.findViewById(R.id.follow_btn)

    override fun setItemData(info: ItemBean, position: Int) {
        (info as? ThemeBean)?.also { item ->
            val op = ImageLoadOptions.Builder()
            op.error(R.drawable.topic)
            op.placeholder(R.drawable.topic)
            op.radius(itemView.resources.getDimension(R.dimen.radius_6))
            ImageLoader().loadImage(item.icon, op.build()).into(themeIcon)
            themeTitle.text = item.name
            // The count is put into the localized template with String.format, so the template
            // must hold a placeholder that suits videoCount; the play count on the next line works
            // the same way.
            videoCount.text = itemView.resources.getString(R.string.theme_video_count).format(item.videoCount)
            playCount.text = itemView.resources.getString(R.string.theme_play_count).format(item.playCount)
            // Both branches set background, text colour and label together, so a reused row does
            // not keep the previous theme's button styling.
            if (item.isFollowed) {
                followBtn.setBackgroundResource(R.drawable.bg_followed)
                followBtn.setTextColor(itemView.resources.getColor(R.color.color_6E6E88))
                followBtn.text = itemView.resources.getString(R.string.follow_out)
            } else {
                followBtn.setBackgroundResource(R.drawable.bg_follow)
                followBtn.setTextColor(Color.WHITE)
                followBtn.text = itemView.resources.getString(R.string.state_follow_none)
            }
        }
        // This sits outside the ThemeBean check, so the follow button gets its handler even when
        // info is of another type.
        EventHelper.interceptOnClick(followBtn) {
            onItemEvent(ActionFollow)
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Releases the image load started into themeIcon by setItemData.
        ImageLoader.clear(themeIcon)
    }
}
