/*
 * Fetches pages of watch history from the server into the shared history cache and reports that
 * cache's list to a callback. load checks the cache's pager first and stops early when no further
 * page is available. Otherwise it requests the next page; the handler clears the cache on a
 * refresh, adds each parseable video, advances the pager and rebuilds the show list. callbackData
 * picks a horizontal or vertical template.
 */
package com.android.leanhub.control.history

import com.android.leanhub.api.video.VideoListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.net.biz.ICatchListener

class HistoryLoader : BaseExecutor() {

    fun load(type: String?, holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val cache = HistoryVideoCache.INSTANCE
        val pager = cache.pager() as TurnPageHolder
        if (!pager.hasNextPage(holder) {
                callbackData(type, holder, callback)
            }) {
            return
        }
        val input = RequestBean<VideoListResp>()
        input.inputData = StringBuilder().apply {
            addParams(this, "page", pager.turnPageArgs)
        }
        input.apiName = "/video/api/v1/video/watch_history/list"
        input.clsResponse = VideoListResp::class.java
        requestCatching(input, holder.listener as ICatchListener?, { _, resp ->
            if (holder.isRefreshOperate) {
                cache.clearData()
            }
            resp?.let {
                it.videos.forEach { v ->
                    VideoBean.parse(v)?.let { d ->
                        cache.addData(d, false)
                    }
                }
                // The pager advances by the count of raw videos, including any that
                // VideoBean.parse rejected.
                pager.parse(it.page, it.videos.size)
                cache.buildShowList()
            }
        })
        // Reports the cache as soon as the request call returns, whether or not the response
        // handler has run yet.
        callbackData(type, holder, callback)
    }

    fun callbackData(type: String?, holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val cache = HistoryVideoCache.INSTANCE
        // The match ignores case: "h" or "H" gives the horizontal row, and any other value,
        // including null, gives the vertical list.
        when (type?.uppercase()) {
            "H" -> {
                val list = mutableListOf<ItemBean>()
                // Only VideoBean items are kept, which drops the padding item the cache appends to
                // its show list.
                cache.showListData.forEach { v ->
                    if (v is VideoBean) {
                        list.add(v)
                    }
                }
                // The horizontal row shows at most 10 videos
                val len = when {
                    // Sizes 0, 7 and 25 give len -1, 7 and 10, so an empty list yields an empty
                    // row and a long list yields its first 10.
                    list.size <= 10 -> if (list.size > 0) list.size else -1
                    else -> 10
                }
                val tempList = mutableListOf<ItemBean>()
                if (len > 0) {
                    tempList.addAll(list.subList(0, len))
                }
                val args = ListCallbackArgs(holder)
                args.template = cache.historyHorizontal
                callback(tempList, args)
            }
            else -> {
                val showListData = cache.showListData
                val args = ListCallbackArgs(holder)
                args.template = cache.historyVertical
                // The vertical list is the cache's show list itself, with its trailing padding
                // item.
                callback(showListData, args)
            }
        }
    }

}
