/*
 * One page of comments with a text page marker. Each comment holds two UserDetail values, user and
 * to_user, and either may be null.
 */
package com.android.leanhub.api.video

import com.android.leanhub.api.common.UserDetail

class CommentListResp {
    var comments: List<CommentsBean> = emptyList()
    var page: String? = null

    /**
     * reply_ctid "0" marks a top-level comment; is_show 0 hides it.
     */
    class CommentsBean {
        var ctid: String = ""
        var content: String? = null
        var created_at: Long = 0
        var like: Int = 0
        var dislike: Int = 0
        var group: String? = null
        /**
         * Here is_like is an Int, while VideoDetail holds it as a String; both use getIs_…/setIs_…
         * accessors.
         */
        @get:JvmName("getIs_like") @set:JvmName("setIs_like")
        var is_like: Int = 0
        @get:JvmName("getIs_show") @set:JvmName("setIs_show")
        var is_show: Int = 0
        var parent_ctid: String? = null
        var reply_ctid: String? = null
        /**
         * subCommentAmount is a count held apart from the list; nothing here ties it to other
         * comments.
         */
        var subCommentAmount: Int = 0
        var user: UserDetail? = null
        var to_user: UserDetail? = null
    }
}
