/*
 * Binds one theme entry in the message list from a ThemeMessageBean: its icon, name, video count,
 * play count, update time and unread badge. Any other ItemBean type leaves the row unchanged. For
 * an "on-click" item event it calls the bean's own onClick, then still passes the event to the
 * superclass. onRecycled clears the icon view.
 */
package com.syvotra.android.leanhub.item.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.message.ThemeMessageBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class ThemeMessageItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {

    private val themeIcon: ImageView = itemView.findViewById(R.id.theme_icon)
    private val themeTitle: TextView = itemView.findViewById(R.id.theme_title)
    private val videoCount: TextView = itemView.findViewById(R.id.video_count)
    private val playCount: TextView = itemView.findViewById(R.id.play_count)
    private val updateTime: TextView = itemView.findViewById(R.id.theme_update_time)
    private val msgUnread: TextView = itemView.findViewById(R.id.msg_unread)

    override fun setItemData(info: ItemBean, position: Int) {
        (info as? ThemeMessageBean)?.let {
            // The rounded icon uses the topic drawable both while loading and when the load fails.
            val option = ImageLoadOptions.Builder().apply {
                error(R.drawable.topic)
                placeholder(R.drawable.topic)
                radius(itemView.resources.getDimension(R.dimen.radius_6))
            }.build()
            ImageLoader().loadImage(it.icon, option) into themeIcon

            themeTitle.text = it.name

            // Each count string resource is used as a format template, with the count as its only
            // argument.
            var text = itemView.resources.getString(R.string.theme_video_count)
            videoCount.text = String.format(text, it.videoCount)

            text = itemView.resources.getString(R.string.theme_play_count)
            playCount.text = String.format(text, it.playCount)

            updateTime.text = it.createTime(false)

            //unRead
            if (it.unRead > 0) {
                // The badge shows the number only when unRead is above zero, so 3 shows "3". Zero
                // or a negative count hides it with GONE.
                msgUnread.visibility = View.VISIBLE
                msgUnread.text = "${it.unRead}"

            } else {
                //占位！
                msgUnread.visibility = View.GONE
            }
        }
    }

    /**
     * The data argument is cast to ThemeMessageBean. Any other type, or null, skips onClick, and
     * the superclass result is returned in every case.
     */
    override fun onItemEvent(action: String, position: Int, data: Any?): Boolean {
        when (action) {
            "on-click" -> {
                (data as? ThemeMessageBean)?.onClick()
            }
        }
        return super.onItemEvent(action, position, data)
    }

    /**
     * This clears the theme icon that setItemData loads into.
     */
    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(themeIcon)
    }
}
