/*
 * Posts a reply to the comment referenced by a message. The comment id comes from whichever of two
 * reply payloads the message holds, and nothing is sent when it holds neither; vid and content
 * come from the request data.
 */
package com.android.leanhub.control.comment

import com.android.leanhub.api.message.DetailCommentReply
import com.android.leanhub.api.message.DetailVideoReply
import com.android.leanhub.api.video.CommentAddReq
import com.android.leanhub.api.video.CommentListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.data.message.MessageHolderBean
import com.android.leanhub.rpc.RequestBean
import com.ej.net.biz.ICatchListener
import com.ej.net.biz.IRequestListener

class CommentReply : BaseExecutor() {

    // 消息回复
    fun replyMessage(bean: MessageHolderBean, data: CommentAddReq, listener: IRequestListener, callback: (String?) -> Unit){
        var cid: String? = null
            var isSelf = false
            bean.messageData(DetailCommentReply::class.java)?.call {
                cid = "$ctid"
                isSelf = true
            } ?: bean.messageData(DetailVideoReply::class.java)?.call {
                cid = "$ctid"
                isSelf = true
            }
            if(!isSelf){
                return
            }
            val rb = RequestBean<CommentListResp.CommentsBean>()
            val sb = StringBuffer()
            sb.addParams("vid", data.vid)
            sb.addParams("reply_ctid", cid)
            sb.addParams("content", data.content)

            rb.inputData = sb
            rb.apiName = "/video/api/v1/video/comment/add"
            rb.clsResponse = CommentListResp.CommentsBean::class.java
            // The listener is cast to ICatchListener, so it must implement that interface; only a
            // non-null response refreshes the message and passes msg to the callback.
            requestCatching(rb, listener as ICatchListener) { msg, response ->
                response?.apply {
                    bean.openRefresh()
                    callback(msg)
                }
            }
    }
}
