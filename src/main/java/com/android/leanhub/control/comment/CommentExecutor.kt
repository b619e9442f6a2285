/*
 * Posts a new comment for a video and passes the refreshed top-level comment list to a callback.
 * submit builds form parameters for the request. When a response arrives, it parses the returned
 * comment, stamps it with the current user's id, icon, name and the current time, and inserts it
 * at the front of the root layer (key "0"). It then reads the root layer's show list and total
 * count and invokes the callback flagged as a refresh. Finally it logs the comment against the
 * video if that video is cached. expandItem climbs a reply chain to its top-level comment.
 */
package com.android.leanhub.control.comment

import com.android.leanhub.api.video.CommentAddReq
import com.android.leanhub.api.video.CommentListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.data.CommentBean
import com.android.leanhub.data.DataCache
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.net.biz.IRequestListener

class CommentExecutor : BaseExecutor() {

    fun submit(
        data: CommentAddReq,
        listener: IRequestListener?,
        callback: ((t: List<ItemBean>, args: ListCallbackArgs) -> Unit)
    ) {
        onStart(listener)
        val videoCodeCache = CommentCacheManager.get(data.vid)
        val rootCache = videoCodeCache.getCache("0")
        val bean = CommentCacheManager.get(data.vid).getItemBean(data.pid)
        val input = RequestBean<CommentListResp.CommentsBean>()
        val buffer = StringBuffer()
        addParams(buffer, "vid", data.vid)
        // reply_ctid defaults to the root id "0". It changes only when data.pid names a cached
        // comment with a non-null itemId.
        var pid = "0"
        if (bean != null) {
            pid = bean.itemId ?: "0"
        }
        addParams(buffer, "reply_ctid", pid)
        addParams(buffer, "content", data.content.trim())
        input.inputData = buffer
        input.apiName = "/video/api/v1/video/comment/add"
        input.clsResponse = CommentListResp.CommentsBean::class.java
        requestCatching(input, listener) { _, item ->
            item?.is_show = 1
            val newComment = CommentBean.parse(item, data.vid)
            if (newComment != null) {
                newComment.userId = DataCache.INSTANCE.userId
                newComment.userIcon = DataCache.INSTANCE.userDetail?.userIcon
                newComment.userName = DataCache.INSTANCE.userDetail?.userName
                newComment.dateTime = System.currentTimeMillis()
                // The new comment goes to index 0 of the root layer, whatever reply_ctid was sent.
                rootCache.addData(newComment,false, 0)
                rootCache.buildShowList()
            }
        }

        // This is read once requestCatching returns, so it holds the new comment only if the
        // response handler has already run.
        val showList: List<ItemBean> = rootCache.showListData
        val args = ListCallbackArgs()
        args.totalCount = rootCache.totalCount
        args.listHolder.isRefreshOperate = true

        callback.invoke(showList, args)
        onFinish(listener)


        // Logging happens after onFinish and is skipped when the video is not in
        // VideoCacheManager.
        val video = VideoCacheManager.INSTANCE.getItemBean(data.vid)
        if (video != null) {
            BizLogger.videoComment(video)
        }
    }

    /**
     * Loads the reply layer of the top-level comment above bean and marks that comment expanded.
     * If no top-level comment is found, the root layer "0" is loaded instead.
     */
    private fun expandBean(data: CommentAddReq, bean: CommentBean) {
        val expandBean = expandItem(data.vid, bean)
        val pid = expandBean?.itemId ?: "0"
        val cache = CommentCacheManager.get(data.vid).getCache(pid)
        val pager = cache.pager() as TurnPageHolder
        LayerCommentLoader().loadLayer(data.vid, pid, pager.turnPageArgs, null, cache) {
            cache.buildShowList()
        }
        // A positive subCommentAmount is kept; otherwise it takes the layer's current count. For
        // example, 0 with 5 cached replies becomes 5.
        expandBean?.subCommentAmount =
            if ((expandBean?.subCommentAmount ?: 0) > 0) expandBean?.subCommentAmount!! else cache.currentCount;
        expandBean?.isExpand = true
    }

    /**
     * Follows the reply chain of [bean] up to its top-level comment.
     */
    private fun expandItem(vid: String, bean: CommentBean?): CommentBean? {
        // A null bean ends the climb with null. This includes a parent id that is missing from the
        // cache.
        bean ?: return null
        // Example: reply C (replyId B) leads to B (replyId A), which leads to A (replyId "0"), so
        // A is returned.
        if (bean.replyId == "0") {
            return bean
        }
        var bean = CommentCacheManager.get(vid).getItemBean(bean.replyId)
        return expandItem(vid, bean)
    }
}
