/*
 * Binds one message-list row for a reply to the user's video. A MessageHolderBean payload read as
 * DetailVideoReply fills the avatar, title, action text, time, thumbnail, reply text and like
 * state. Taps on the avatar, reply button and like area each raise onItemEvent with their own
 * action string. Those three interceptions are installed whenever the item is a MessageHolderBean,
 * even if the payload is null. Both loaded images are cleared on recycle.
 */
package com.syvotra.android.leanhub.item.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.api.message.DetailVideoReply
import com.android.leanhub.data.message.MessageHolderBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

/**
 * 消息列表：我的视频回复采用此UI
 */
class MimeVideoReplyItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {

    /**
     * These are the action strings the reply button and like area pass to onItemEvent. They are
     * public constants so code outside this class can match on the same values.
     */
    companion object {
        //action:: 回复评论
        const val ActionReply = "action-comment-reply"

        //action:: 点赞评论
        const val ActionLike = "action-comment-like"
    }

    private val userIcon: ImageView = itemView.findViewById(R.id.user_icon)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val desc: TextView = itemView.findViewById(R.id.desc)
    private val time: TextView = itemView.findViewById(R.id.time)
    private val videoIcon: ImageView = itemView.findViewById(R.id.video_icon)
    /**
     * Shows the selected like drawable only when is_like is exactly the string "1". Any other
     * value, null included, gives the unselected drawable.
     */
    private val likeIcon: ImageView = itemView.findViewById(R.id.like_icon)
    /**
     * Set to GONE on every bind that has a payload. A missing payload leaves its visibility from
     * the previous row.
     */
    private val replyTitleLayout: View = itemView.findViewById(R.id.title_layout)
    private val replyTitle: TextView = itemView.findViewById(R.id.relay_title)
    private val replyDesc: TextView = itemView.findViewById(R.id.reply_desc)
    private val replyBtn: View = itemView.findViewById(R.id.reply_btn)
    private val replyLike: View = itemView.findViewById(R.id.reply_like)

    override fun setItemData(info: ItemBean, position: Int) {
        (info as? MessageHolderBean)?.let { messageData ->
            messageData.messageData(DetailVideoReply::class.java)?.let {
                //头像
                val option = ImageLoadOptions.Builder().apply {
                    // This uses the same circular, memory-cache-skipping avatar options as the
                    // like row, with the default head drawable while loading and on error.
                    circle()
                    skipMemoryCache()
                    placeholder(R.drawable.common_img_head52)
                    error(R.drawable.common_img_head52)
                }.build()
                ImageLoader().loadImage(it.icon, option) into userIcon

                //标题
                title.text = it.tit

                //描述
                desc.text = it.action_desc

                //时间
                time.text = messageData.createTime(true)

                //视频缩略图
                videoIcon.let { image ->
                    val op = ImageLoadOptions.Builder().apply {
                        // The thumbnail corners use the radius_6 dimension in pixels. No
                        // placeholder is given.
                        radius(currentContext.resources.getDimension(R.dimen.radius_6))
                    }.build()
                    ImageLoader().loadImage(it.video_cover, op) into image
                }

                //占位
                replyTitleLayout.visibility = View.GONE

                //用户回复评论
                replyDesc.text = it.comment

                //是否点赞
                likeIcon.setImageResource(
                    if (it.is_like == "1") R.drawable.comment_icon_like_selected else R.drawable.comment_icon_like
                )
            }

            //如果交互有头像，需要拦截onclick事件
            EventHelper.interceptOnClick(userIcon) {
                onItemEvent("action-go-to-user-detail")
            }

            //回复
            EventHelper.interceptOnClick(replyBtn) {
                // A reply tap is reported as ActionReply.
                onItemEvent(ActionReply)
            }

            //点赞
            EventHelper.interceptOnClick(replyLike) {
                // A like tap is reported as ActionLike. The drawable is not toggled here; it
                // changes only on the next bind.
                onItemEvent(ActionLike)
            }
        }
    }

    /**
     * This clears the avatar and thumbnail views that setItemData loads into.
     */
    override fun onRecycled() {
        super.onRecycled()
        ImageLoader.clear(userIcon)
        ImageLoader.clear(videoIcon)
    }
}
