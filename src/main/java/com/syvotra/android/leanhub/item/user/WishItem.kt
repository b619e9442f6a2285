/*
 * Binds one wish row. It loads the channel icon with the topic drawable as both placeholder and
 * error image, and fills in the title and description. It joins the formatted video, play and
 * subscriber counts with a middle dot, and sets the button's text and enabled state from the
 * wished flag. A tap on the button raises the ActionWish event that the list fragment handles. The
 * icon's image load is cleared when the holder is recycled.
 */
package com.syvotra.android.leanhub.item.user

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.user.WishBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

/**
 * A channel of the wish pool or of a wish search, with its wish button.
 */
class WishItem(itemView: View) : ItemHolder(itemView, false) {
    companion object {
        const val ActionWish = "wish"
    }

    private val icon = itemView.findViewById<ImageView>(R.id.wish_icon)
    private val title = itemView.findViewById<TextView>(R.id.wish_title)
    private val desc = itemView.findViewById<TextView>(R.id.wish_desc)
    private val counts = itemView.findViewById<TextView>(R.id.wish_counts)
    private val wishBtn = itemView.findViewById<TextView>(R.id.wish_btn)

    override fun setItemData(info: ItemBean, position: Int) {
        // A row bound to anything other than a WishBean is left as it was.
        val item = info as? WishBean ?: return
        val op = ImageLoadOptions.Builder().apply {
            placeholder(R.drawable.topic)
            error(R.drawable.topic)
        }
        ImageLoader().loadImage(item.icon, op.build()).into(icon)
        title.text = item.title
        desc.text = item.desc
        counts.text = listOf(
            String.format(resources.getString(R.string.jeeyu_video_count), item.videoCount),
            String.format(resources.getString(R.string.jeeyu_play_count), item.viewCount),
            String.format(resources.getString(R.string.fans_count), item.subscriberCount)
        ).joinToString(" · ")
        wishBtn.setText(if (item.wished) R.string.wish_done else R.string.wish_add)
        // A wished channel's button is disabled, so the click set below fires only for a channel
        // not yet wished for.
        wishBtn.isEnabled = !item.wished
        EventHelper.interceptOnClick(wishBtn) {
            onItemEvent(ActionWish)
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(icon)
    }
}
