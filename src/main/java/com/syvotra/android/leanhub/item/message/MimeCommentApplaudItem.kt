/*
 * Binds a message about applause on a comment into a list row. setItemData unwraps the
 * MessageHolderBean into a DetailCommentLove payload. It then loads the sender's round avatar and
 * the rounded video cover, and fills in the title, action text, creation time and original
 * comment. Avatar taps are reported as "action-go-to-user-detail" through onItemEvent, and
 * onRecycled clears both image loads.
 */
package com.syvotra.android.leanhub.item.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.leanhub.api.message.DetailCommentLove
import com.android.leanhub.data.message.MessageHolderBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class MimeCommentApplaudItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    private val userIcon: ImageView = itemView.findViewById(R.id.user_icon)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val desc: TextView = itemView.findViewById(R.id.desc)
    private val time: TextView = itemView.findViewById(R.id.time)
    private val videoIcon: ImageView = itemView.findViewById(R.id.video_icon)
    private val commentInfo: TextView = itemView.findViewById(R.id.comment_info)

    override fun setItemData(info: ItemBean, position: Int) {
        (info as? MessageHolderBean)?.also { holder ->
            holder.messageData(DetailCommentLove::class.java)?.also { data ->
                val op = ImageLoadOptions.Builder()
                // When messageData yields null for this payload type, no view is touched, and the
                // row keeps whatever the previous binding left in it.
                op.circle()
                op.skipMemoryCache()
                op.placeholder(R.drawable.common_img_head52)
                // Placeholder and error share one drawable, so a missing or failed avatar URL
                // still shows the default head image.
                op.error(R.drawable.common_img_head52)
                ImageLoader().loadImage(data.icon, op.build()).into(userIcon)
                title.text = data.tit
                desc.text = data.action_desc
                time.text = holder.createTime(true)
                val op1 = ImageLoadOptions.Builder()
                op1.radius(currentContext.resources.getDimension(R.dimen.radius_6))
                ImageLoader().loadImage(data.video_cover, op1.build()).into(videoIcon)
                commentInfo.text = data.old_comment
            }
            // This is registered outside the payload check, so the avatar gets its click handler
            // even when messageData returns null.
            EventHelper.interceptOnClick(userIcon) {
                onItemEvent("action-go-to-user-detail")
            }
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(userIcon)
        ImageLoader.clear(videoIcon)
    }
}
