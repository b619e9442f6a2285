/*
 * Sends comment like and dislike requests and mirrors the result on the local item. Both like
 * overloads check login first and open the login page when signed out; the message overload takes
 * the ids from whichever of two reply payloads the message holds, and the comment overload reads
 * them from the bean. Both go through requestLike, whose handler flips the like state and
 * refreshes the bean.
 */
package com.android.leanhub.control.comment

import com.android.leanhub.api.message.DetailCommentReply
import com.android.leanhub.api.message.DetailVideoReply
import com.android.leanhub.api.video.LikeResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.data.CommentBean
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.message.MessageHolderBean
import com.android.leanhub.rpc.RequestBean
import com.ej.common.router.Router

class CommentLike : BaseExecutor(){

    /**
     * Posts comment_id and comment_uid; the callback receives the parsed response, or null when
     * none was parsed.
     */
    private fun requestLike(cid: String, uid: String?, callback: (LikeResp?) -> Unit){
        val rb = RequestBean<LikeResp>()
        val sb = StringBuffer()
        sb.addParams("comment_id", cid)
        sb.addParams("comment_uid", uid)
        rb.inputData = sb
        rb.apiName = "/video/api/v1/video/comment/like"
        rb.clsResponse = LikeResp::class.java
        requestCatching(rb) { _, response ->
            callback(response)
        }
    }

    // 消息点赞
    fun like(bean: MessageHolderBean, callback: () -> Unit){
        if(!DataCache.INSTANCE.isLogin()){
            Router("/page/auth_login").navigation()
            return
        }
        var cid: String? = null
        var uid: String? = null
        var isSelf = false
        // The elvis chain tries the comment-reply payload first and falls back to the video-reply
        // payload only when the first is absent; isSelf records that one of them matched, and
        // without it no request is sent.
        bean.messageData(DetailCommentReply::class.java)?.call {
            cid = "$ctid"
            uid = this.uid
            isSelf = true
        } ?: bean.messageData(DetailVideoReply::class.java)?.call {
            cid = "$ctid"
            uid = this.uid
            isSelf = true
        }
        if(!isSelf){
            return
        }
        if(!cid.isNullOrEmpty() && !uid.isNullOrEmpty()){
            requestLike(cid!!, uid!!) {
                bean.messageData(DetailCommentReply::class.java)?.apply {
                    // Flips the flag as a string: "1" becomes "0", and any other value, including
                    // null, becomes "1".
                    is_like = if(is_like != "1") "1" else "0"
                } ?: kotlin.run {
                    bean.messageData(DetailVideoReply::class.java)?.apply {
                        is_like = if(is_like != "1") "1" else "0"
                    }
                }
                bean.openRefresh()
                callback()
            }
        }
    }

    fun like(bean: CommentBean, callback: () -> Unit){
        if(!DataCache.INSTANCE.isLogin()){
            Router("/page/auth_login").navigation()
            return
        }
        val cid = bean.itemId
        val uid = bean.userId
        requestLike(cid, uid) {
            // Toggles against isLike, so a liked comment goes to "0"; the count comes from the
            // response's like field, falling back to 0 when the response is null.
            bean.likeState = if(bean.isLike)  "0" else "1"
            bean.likeCount = it?.like ?: 0
            bean.openRefresh()
        }

        callback()
    }

    /**
     * Sends a dislike for the given vid and ignores the result.
     */
    fun disLike(vid: String){
        val rb = RequestBean<LikeResp>()
        val sb = StringBuffer()
        sb.addParams("vid", vid)
        rb.inputData = sb
        rb.apiName = "/video/api/v1/video/comment/dislike"
        rb.clsResponse = LikeResp::class.java
        requestCatching(rb) { _, _ -> }
    }
}
