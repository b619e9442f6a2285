/*
 * Binds a CommentBean into a comment row. setItemData indents the user block by nesting depth,
 * loads the avatar and fills the text fields. It sets up the like, reply, profile and expand
 * clicks, each of which reports one of the companion action strings through onItemEvent. Expansion
 * state lives on the bean itself, so it survives rebinding. onRecycled releases the avatar image
 * when the row is reused.
 */
package com.syvotra.android.leanhub.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.leanhub.data.CommentBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper.interceptOnClick
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class CommentItem(itemView: View) : ItemHolder(itemView) {

    private val userLayout: View

    private val userIcon: ImageView
    private val userName: TextView
    private val createTime: TextView
    private val likeIcon: ImageView
    private val likeCount: TextView
    private val desc: TextView
    private val expand: TextView

    private val expandLine: View
    private val expandIcon: ImageView

    init {
        userLayout = itemView.findViewById(R.id.user_layout)
        userIcon = itemView.findViewById(R.id.user_icon)
        userName = itemView.findViewById(R.id.user_name)
        createTime = itemView.findViewById(R.id.createTime)
        likeIcon = itemView.findViewById(R.id.like_icon)
        likeCount = itemView.findViewById(R.id.like_count)
        desc = itemView.findViewById(R.id.description)
        expand = itemView.findViewById(R.id.expand)
        expandLine = itemView.findViewById(R.id.expand_line)
        expandIcon = itemView.findViewById(R.id.expand_icon)
    }

    override fun setItemData(info: ItemBean, position: Int) {
        if (info is CommentBean) {
            val context = itemView.context

            // A replyId of "0" marks a top-level comment; anything else is a reply. With a 12px
            // padding dimension, a top-level comment is indented 12px and a reply 24px.
            val deep = if (info.replyId == "0") {
                1
            } else {
                2
            }

            userLayout.run {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.leftMargin = (context.resources.getDimension(R.dimen.padding_left_right) * deep).toInt()
            }

            initUserIcon(info)

            userName.text = info.userName
            createTime.text = info.createdTime
            likeCount.text = info.getLike()
            // The localized reply label is passed to the bean, which builds the displayed text
            // from it.
            desc.text = info.getContent(currentContext.getString(R.string.reply))

            initExpand(info, context)

            likeIcon.setImageResource(if (info.isLike) {
                R.drawable.comment_icon_like_selected
            } else {
                R.drawable.comment_icon_like
            })

            // These clicks only report the action; liking, replying and opening the profile are
            // left to whoever handles onItemEvent.
            likeIcon.interceptOnClick {
                onItemEvent(ActionLike)
            }

            desc.interceptOnClick {
                onItemEvent(ActionReply)
            }

            userLayout.interceptOnClick {
                onItemEvent(ActionUserInfo)
            }
        }
    }

    private fun initUserIcon(info: CommentBean) {
        // Placeholder and error use the same background, the image is cropped to a circle, and
        // memory caching is skipped.
        ImageLoadOptions.Builder().apply {
            placeholder(R.drawable.bg_comment_icon)
            error(R.drawable.bg_comment_icon)
            circle()
            skipMemoryCache() // 头像不缓存
        }
                .build()
                .let { options ->
                    ImageLoader().loadImage(info.userIcon, options)
                            .into(userIcon)
                }
    }

    /**
     * The expand text, divider line and arrow are shown or hidden together. Click listeners are
     * attached only when the comment can expand; otherwise the views are GONE and cannot be
     * tapped.
     */
    private fun initExpand(info: CommentBean, context: Context) {
        val canExpand = info.canExpand
        val visible = if (canExpand) View.VISIBLE else View.GONE

        expand.visibility = visible
        expandLine.visibility = visible
        expandIcon.visibility = visible

        if (canExpand) {
            val setExpandText: (Context, CommentBean) -> Unit = { ctx, bean ->
                val txt = if (bean.isExpand) {
                    R.string.comment_expand_up
                } else {
                    R.string.comment_expand_down
                }

                expandIcon.setImageResource(
                        if (bean.isExpand) {
                            R.drawable.common_icon_up
                        } else {
                            R.drawable.common_icon_down
                        })

                expand.text = String.format(ctx.getString(txt), bean.subCommentAmount)
            }
            // The click flips isExpand on the bean, then redraws the label and arrow. ActionExpand
            // fires only after that, so a handler sees the new state.
            val onExpand: (View) -> Unit = {
                info.isExpand = !info.isExpand

                setExpandText(context, info)

                onItemEvent(ActionExpand)
            }

            // Draws the label once at bind time to match the bean's current isExpand.
            setExpandText(context, info)

            expand.interceptOnClick(onExpand)
            expandIcon.interceptOnClick(onExpand)
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Clears the avatar load so a reused row doesn't briefly show the previous user's picture.
        ImageLoader.clear(userIcon)
    }

    /**
     * Event keys passed to onItemEvent; handlers must match these exact strings.
     */
    companion object {
        const val ActionExpand = "comment-expand"
        const val ActionLike = "comment-like"
        const val ActionReply = "comment-reply"
        const val ActionUserInfo = "comment-user-info"
    }

}
