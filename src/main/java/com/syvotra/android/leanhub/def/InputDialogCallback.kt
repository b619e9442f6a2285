/*
 * Declares the callback an input dialog uses to return a new comment, danmaku text or a reply
 * target, and the two input modes.
 */
package com.syvotra.android.leanhub.def

import com.android.leanhub.api.video.CommentAddReq
import com.android.leanhub.data.CommentBean

interface InputDialogCallback {
    fun onCommentSubmit(data: CommentAddReq)
    fun onBarrageSubmit(content: String)
    fun onReplay(bean: CommentBean)

    enum class FeedBackType(private val typeName: String) {
        Comment("comment"),
        Barrage("barrage"),
    }
}
