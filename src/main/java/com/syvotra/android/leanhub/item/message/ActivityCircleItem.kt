/*
 * Binds an activity message row with a round icon. setItemData loads the icon through ImageLoader
 * and fills the title, the optional description, the time and the unread badge. onRecycled calls
 * ImageLoader.clear on the icon view.
 */
package com.syvotra.android.leanhub.item.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.message.ActivityMessageBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class ActivityCircleItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    private val msgIcon = itemView.findViewById<ImageView>(R.id.msg_icon)
    private val msgTitle = itemView.findViewById<TextView>(R.id.msg_title)
    private val msgDesc = itemView.findViewById<TextView>(R.id.msg_desc)
    private val msgTime = itemView.findViewById<TextView>(R.id.msg_time)
    private val msgUnread = itemView.findViewById<TextView>(R.id.msg_unread)
    override fun setItemData(info: ItemBean, position: Int) {
        // Items that are not ActivityMessageBean return before any view is touched.
        info as? ActivityMessageBean ?: return

        val op = ImageLoadOptions.Builder()
        op.placeholder(R.drawable.app_launcher)
        op.error(R.drawable.app_launcher)
        // The circle() option is the only setting that differs from the square activity row.
        op.circle()
        ImageLoader().loadImage(info.icon, op.build()).into(msgIcon)

        msgTitle.text = info.title
        // A null content hides the description with GONE, so it takes no space. Non-null content
        // makes it visible and sets the text.
        info.content?.apply {
            msgDesc.visibility = View.VISIBLE
            msgDesc.text = this
        } ?: run { msgDesc.visibility = View.GONE }
        msgTime.text = info.createTime(false)

        // The badge shows only for a positive count: 3 shows "3", while 0 or a negative value
        // hides it.
        if (info.unRead > 0) {
            msgUnread.visibility = View.VISIBLE
            msgUnread.text = info.unRead.toString()
        } else {
            msgUnread.visibility = View.GONE
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(msgIcon)
    }
}
