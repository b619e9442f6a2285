/*
 * Fetches one page of comments under a parent comment id and appends them to a list cache; callers
 * pass "0" for the root layer. Each raw comment goes through CommentBean.parse, and null results
 * are dropped. The cache's pager is then updated from the returned page and comment count before
 * the callback runs.
 */
package com.android.leanhub.control.comment

import com.android.leanhub.api.video.CommentListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.data.CommentBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.cache.ListDataCache
import com.ej.net.biz.ICatchListener
import com.ej.net.biz.IRequestListener

open class LayerCommentLoader : BaseExecutor() {

    internal fun loadLayer(vid: String?, parentId: String, page: String?, listener: IRequestListener?, cache: ListDataCache<CommentBean>?, callback: () -> Unit){
        onStart(listener)
        val rb = RequestBean<CommentListResp>()
        val sb = StringBuffer()
        sb.addParams("vid", vid)
        sb.addParams("parent_ctid", parentId)
        sb.addParams("page", page)

        rb.inputData = sb
        rb.apiName = "/video/api/v1/video/comment/get/video"
        rb.clsResponse = CommentListResp::class.java
        requestCatching(rb, listener as ICatchListener?) { _, response ->
            response?.apply {
                for(v in this.comments){
                    val bean = CommentBean.parse(v, vid, cache)
                    bean?.call { b ->
                        cache?.apply {
                            addData(b)
                        }
                    }
                }
                (cache?.pager() as TurnPageHolder?)?.parse(this.page, this.comments.size)
                callback()
            }
        }
        // onFinish is called after issuing the request, outside the response handler.
        onFinish(listener)
    }
}
