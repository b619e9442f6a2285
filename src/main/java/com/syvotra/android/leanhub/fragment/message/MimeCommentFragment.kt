/*
 * Lists my comment messages loaded by MessageFacade and handles their row actions: replying
 * through an input dialog, liking, opening the message's link and opening a user's page. The
 * shared requestListener drives the loading indicator for both list loads and reply submissions.
 * The fragment's list is dropped from MessageFacade when the fragment is destroyed.
 */
package com.syvotra.android.leanhub.fragment.message

import android.os.Bundle
import com.android.leanhub.api.message.DetailCommentReply
import com.android.leanhub.api.message.DetailVideoReply
import com.android.leanhub.api.video.CommentAddReq
import com.android.leanhub.biz.FeedbackFacade
import com.android.leanhub.biz.MessageFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.CommentBean
import com.android.leanhub.data.message.MessageHolderBean
import com.syvotra.android.leanhub.def.InputDialogCallback
import com.syvotra.android.leanhub.fragment.AbstractListFragment
import com.syvotra.android.leanhub.fragment.dialog.InputCommentFragment
import com.syvotra.android.leanhub.item.message.MimeCommentReplyItem
import com.ej.common.router.Router
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

/**
 * 我的评论: the comments and replies others left me, each answered or liked from its row.
 */
class MimeCommentFragment : AbstractListFragment() {

    override fun getPageName(): String = "wodepinglun"

    /**
     * Loading is turned off on error as well as on finish, so a failed request doesn't leave the
     * indicator on.
     */
    private val requestListener = object : IRequestListener {
        override fun onStart() {
            enableLoading(true)
        }

        override fun onFinished() {
            enableLoading(false)
        }

        override fun onError(e: NetException) {
            enableLoading(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageFacade.INSTANCE.commentListClear()
    }

    public override fun requestData(isRefresh: Boolean) {
        MessageFacade.INSTANCE.commentList(ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            this.isRefreshOperate = isRefresh
            this.listener = requestListener
        }, showData)
    }

    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        (data as? MessageHolderBean)?.let {
            when (action) {
                MimeCommentReplyItem.ActionReply -> reply(it)
                // The like result is tied to this row's position through NotifyItemChangedTask.
                MimeCommentReplyItem.ActionLike ->
                    FeedbackFacade.INSTANCE.likeMessageReply(it, NotifyItemChangedTask(this, position))
                "on-click" -> it.actionUrl?.let { url -> Router(url).navigation() }
                "action-go-to-user-detail" -> it.navigation(action)
            }
            return true
        }
        return false
    }

    /** Opens the input under the replied user's name; what is sent answers the message's comment. */
    private fun reply(bean: MessageHolderBean) {
        val args = Bundle()
        // The vid and title come from the comment reply payload, or else from the video reply
        // payload; with neither, the dialog opens with empty arguments.
        bean.messageData(DetailCommentReply::class.java)?.let {
            args.putString(InputCommentFragment.KeyVid, it.vid)
            args.putString(InputCommentFragment.KeyName, it.tit)
        } ?: bean.messageData(DetailVideoReply::class.java)?.let {
            args.putString(InputCommentFragment.KeyVid, it.vid)
            args.putString(InputCommentFragment.KeyName, it.tit)
        }
        InputCommentFragment().apply {
            arguments = args
            inputCallback = object : InputDialogCallback {
                override fun onCommentSubmit(data: CommentAddReq) {
                    // The reply is sent for the original message bean and reuses requestListener,
                    // so the list's loading indicator shows while it is submitted.
                    FeedbackFacade.INSTANCE.replyMessage(bean, data, requestListener,
                        CommentSubmitCallback(this@MimeCommentFragment))
                }

                // The barrage and replay callbacks do nothing here; only comment submits are sent.
                override fun onBarrageSubmit(content: String) {}

                override fun onReplay(bean: CommentBean) {}
            }
        }.show(requireActivity().supportFragmentManager, "FloatingInput")
    }
}
