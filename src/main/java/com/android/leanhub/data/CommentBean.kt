/*
 * Holds one video comment or reply as a list item. It is built by parse from a
 * CommentListResp.CommentsBean. A replyId of "0" marks a top-level comment. Only top-level
 * comments that have sub-comments can expand, and only other comments get a reply prefix in
 * getContent. Like and dislike counts are clamped at zero, and mergeBean refreshes only the
 * sub-comment amount, the like state and the like count from a newer bean.
 */
package com.android.leanhub.data

import com.android.leanhub.api.video.CommentListResp
import com.android.leanhub.utils.formatDate
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.ListDataCache
import com.ej.common.utils.FormatUtils

class CommentBean(itemId: String) : ItemBean(itemId) {
    var userId: String? = null
        internal set
    var userName: String? = null
        internal set
    var userIcon: String? = null
        internal set
    internal var mContent: String? = null
    var parentId: String? = null
        internal set
    var replyId: String? = null
        internal set
    var videoId: String? = null
        internal set
    internal var group: String? = null
    internal var dateTime: Long = 0

    private var mLike = 0
    private var mDislike = 0
    
    var subCommentAmount = 0
        internal set
    var toUserName: String? = null
        internal set
    var toUserIcon: String? = null
        internal set

    internal var likeState: String? = null

    private var hiddenReply = false


    /**
     * Any replyId other than "0", including null, adds the prefix. For example, reply "Reply",
     * toUserName "Ann" and content "hi" give "Reply Ann:hi". A top-level comment gives the content
     * alone.
     */
    fun getContent(reply: String): String {
        val buffer = StringBuffer()

        if (replyId != "0") {
            buffer.append(reply)
            buffer.append(" ")

            buffer.append(toUserName)
            buffer.append(":")
        }

        buffer.append(mContent)

        return buffer.toString()
    }

    val createdTime: String
        get() = formatDate(dateTime, true)

    fun getLike(): String {
        return FormatUtils.formDecimal(likeCount)
    }

    fun getDislike(): String {
        return FormatUtils.formDecimal(disLikeCount)
    }

    /**
     * likeState is the string form of is_like taken at parse time, so is_like 1 makes this true.
     */
    val isLike: Boolean
        get() = "1" == likeState

    var isExpand = false
        set(isExpand) {
            // canExpand is checked only when the value is set. A later merge that drops
            // subCommentAmount to 0 does not reset a true value.
            field = if (canExpand) isExpand else false
        }

    /**
     * The content, user fields and dislike count keep their current values. likeCount goes through
     * its clamping setter.
     */
    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)

        if (item is CommentBean) {
            subCommentAmount = item.subCommentAmount
            likeState = item.likeState
            likeCount = item.likeCount
        }
    }

    val canExpand: Boolean
        get() = replyId == "0" && subCommentAmount > 0

    internal var likeCount: Int
        get() = mLike
        set(like) {
            // A negative count, for example -3, is stored as 0.
            mLike = if (like < 0) 0 else like
        }

    internal var disLikeCount: Int
        get() = mDislike
        set(dislike) {
            mDislike = if (dislike < 0) 0 else dislike
        }

    companion object {
        fun parse(b: CommentListResp.CommentsBean?, vid: String?, cache: ListDataCache<CommentBean>?): CommentBean? {
            return parse(b, vid)?.also { result ->
                // the reply is hidden when it answers a top-level comment found in the cache
                result.hiddenReply = cache?.getItemBean(result.replyId)?.replyId == "0"
            }
        }

        fun parse(b: CommentListResp.CommentsBean?, vid: String?): CommentBean? {
            // A null input, or an entry with is_show 0, yields null, so callers can drop it.
            if (b == null || b.is_show == 0) {
                return null
            }

            return CommentBean(b.ctid).also { result ->
                result.videoId = vid
                result.userId = b.user?.uid
                result.userName = b.user?.user_name
                result.userIcon = b.user?.avatar_url
                result.mContent = b.content
                // A missing id falls back to "0", which is the same value that marks a comment as
                // top-level.
                result.parentId = b.parent_ctid ?: "0"
                result.replyId = b.reply_ctid ?: "0"
                result.group = b.group
                result.dateTime = b.created_at
                result.likeCount = b.like
                result.disLikeCount = b.dislike

                result.subCommentAmount = b.subCommentAmount
                result.toUserName = b.to_user?.user_name
                result.toUserIcon = b.to_user?.avatar_url

                result.likeState = b.is_like.toString()
            }
        }
    }
}
