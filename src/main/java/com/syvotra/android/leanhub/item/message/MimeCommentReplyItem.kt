/*
 * Binds a message about a reply to a comment into a list row. setItemData unwraps the
 * MessageHolderBean into a DetailCommentReply payload and loads the round avatar and the rounded
 * video cover. It shows the quoted original comment and the reply, and picks the like icon from
 * the payload's like flag. The avatar, reply button and like area each raise their own action
 * string through onItemEvent. onRecycled clears the two image loads.
 */
package com.syvotra.android.leanhub.item.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.leanhub.api.message.DetailCommentReply
import com.android.leanhub.data.message.MessageHolderBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class MimeCommentReplyItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    companion object {
        /**
         * Action strings passed to onItemEvent for taps on replyBtn and replyLike respectively.
         */
        const val ActionReply = "action-comment-reply"
        const val ActionLike = "action-comment-like"
    }

    private val userIcon: ImageView = itemView.findViewById(R.id.user_icon)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val desc: TextView = itemView.findViewById(R.id.desc)
    private val time: TextView = itemView.findViewById(R.id.time)
    private val videoIcon: ImageView = itemView.findViewById(R.id.video_icon)
    private val likeIcon: ImageView = itemView.findViewById(R.id.like_icon)
    private val replyTitleLayout: View = itemView.findViewById(R.id.title_layout)
    /**
     * Bound to the relay_title id; it holds the quoted original comment.
     */
    private val replyTitle: TextView = itemView.findViewById(R.id.relay_title)
    private val replyDesc: TextView = itemView.findViewById(R.id.reply_desc)

    private val replyBtn: View = itemView.findViewById(R.id.reply_btn)
    private val replyLike: View = itemView.findViewById(R.id.reply_like)

    override fun setItemData(info: ItemBean, position: Int) {
        (info as? MessageHolderBean)?.also { holder ->
            holder.messageData(DetailCommentReply::class.java)?.also { data ->
                val op = ImageLoadOptions.Builder()
                op.circle()
                op.skipMemoryCache()
                op.placeholder(R.drawable.common_img_head52)
                op.error(R.drawable.common_img_head52)
                ImageLoader().loadImage(data.icon, op.build()).into(userIcon)
                title.text = data.tit
                desc.text = data.action_desc
                time.text = holder.createTime(true)
                val op1 = ImageLoadOptions.Builder()
                op1.radius(currentContext.resources.getDimension(R.dimen.radius_6))
                ImageLoader().loadImage(data.video_cover, op1.build()).into(videoIcon)
                // Hides the whole quoted block when old_comment is null or empty, e.g. old_comment
                // = null gives GONE, while the reply still shows in replyDesc.
                replyTitleLayout.visibility = if (data.old_comment.isNullOrEmpty()) View.GONE else View.VISIBLE
                replyTitle.text = data.old_comment
                replyDesc.text = data.comment
                // is_like is compared as the string "1"; any other value, including null or
                // "true", shows the unselected icon.
                likeIcon.setImageResource(
                    if ("1" == data.is_like) R.drawable.comment_icon_like_selected
                    else R.drawable.comment_icon_like
                )
            }
            EventHelper.interceptOnClick(userIcon) {
                onItemEvent("action-go-to-user-detail")
            }
            // Reply and like taps only emit action strings. The like icon is not toggled here, so
            // it changes only when the row is rebound with new data.
            EventHelper.interceptOnClick(replyBtn) { onItemEvent(ActionReply) }
            EventHelper.interceptOnClick(replyLike) { onItemEvent(ActionLike) }
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(userIcon)
        ImageLoader.clear(videoIcon)
    }
}
