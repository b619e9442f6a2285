/*
 * Loads one page of comments for a video into a per-video cache and reports the root layer's
 * display list. load picks the layer to page by looking at the root list item at holder.end. It
 * fetches the total comment count once, then asks that layer's pager whether another page exists.
 * If one does, it loads the page through loadLayer and rebuilds the root display list. onStart and
 * onFinish bracket the work on the holder's listener.
 */
package com.android.leanhub.control.comment

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.CommentBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

@Suppress("UNCHECKED_CAST")
class CommentLoader : LayerCommentLoader() {

    fun load(holder: ListHolder, vid: String?, callback: (List<ItemBean>, ListCallbackArgs) -> Unit){
        vid?.call {
            onStart(holder.listener)

            val cache = CommentCacheManager.get(it)
            loadTotalCount(cache, it)

            // 取当前位置条目所在的层级，默认为根层
            var layer = "0"
            // Example: with 5 root items and end = 5 no item is found and the layer stays "0";
            // with end = 2 and that item's parentId "17", the next page is fetched from layer
            // "17".
            holder.end.call { end ->
                val list = cache.getCache("0").showListData
                if (list.size > 0 && list.size > end) {
                    list[end] as? CommentBean
                } else {
                    null
                }
            }?.parentId?.call { pid -> layer = pid } ?: kotlin.run { layer = "0" }
            val listCache = cache.getCache(layer)
            val pager = listCache.pager() as TurnPageHolder
            // When no next page exists, the work finishes without a request; the lambda passed
            // here reports the current root list and total count.
            if (!pager.hasNextPage(holder) {
                val result = cache.getCache("0").showListData
                callback(result, ListCallbackArgs(holder).apply {
                    totalCount = cache.totalCount
                })
            }) {
                onFinish(holder.listener)
                return@call
            }

            loadLayer(it, layer, pager.turnPageArgs, holder.listener, listCache) {
                val rootList = cache.getCache("0")
                rootList.buildShowList()
            }
            val result = cache.getCache("0").showListData
            callback(result, ListCallbackArgs(holder).apply {
                totalCount = cache.totalCount
            })
            onFinish(holder.listener)
        }
    }

    private fun loadTotalCount(cache: CommentCacheManager, vid: String){
            // A positive total counts as already loaded, so the request is skipped.
            if(cache.totalCount > 0){
                return
            }
            val rb = RequestBean<CommentTotalResp>()
            val sb = StringBuffer()
            sb.addParams("vid", vid)

            rb.inputData = sb
            rb.apiName = "/video//api/v1/video/comment/total"
            rb.clsResponse = CommentTotalResp::class.java
            requestCatching(rb) { _, response ->
                response?.call { resp ->
                    cache.totalCount = resp.comment_total
                }
            }
    }
}
