/*
 * Runs a paged keyword search for videos against a shared singleton cache and reports the
 * accumulated list through the caller's callback. The cache remembers the last keyword, so a
 * changed keyword clears old results and first emits the emptied list. The cache's TurnPager
 * decides, from the holder's range, whether cached data can be shown and whether more pages
 * remain. Otherwise the next page is requested, parsed videos are appended, the server total is
 * fed to the pager, and the show list is rebuilt before the final callback. After the empty-input
 * check, onStart and onFinish bracket every path.
 */
package com.android.leanhub.control.search

import com.android.leanhub.api.video.VideoListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.router.Router
import com.ej.net.biz.ICatchListener

class VideoSearchLoader : BaseExecutor() {

    companion object {
        private const val Template = "search-template-group"

        /**
         * Resets both the remembered keyword and the cached data, so the next search treats any
         * input as a new keyword.
         */
        fun clear() {
            VideoSearchCache.INSTANCE.run {
                searchKey = null
                clear()
            }
        }
    }

    fun search(
        input: String?, typeId: String?, holder: ListHolder,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        val cache = VideoSearchCache.INSTANCE
        // Null or empty input only clears the data; it returns without onStart, onFinish or any
        // callback.
        if (input == null || input.isEmpty()) {
            cache.clearData()
            return
        }
        onStart(holder.listener)
        // A new keyword drops the results of the previous search
        if (cache.searchKey != input) {
            cache.searchKey = input
            cache.clearData()
            callback(
                cache.showListData,
                ListCallbackArgs(holder).apply {
                    template = Template
                    totalCount = cache.totalCount
                }
            )
        }
        // The cast expects the cache's pager to be a TurnPager. mathNexOperate gets the holder's
        // start and end before the page size is set to 12.
        val pager = (cache.pager() as TurnPager).apply {
            mathNexOperate(holder.start, holder.end)
            pageSize = 12
        }
        if (pager.getCallbackCacheData()) {
            callback(
                cache.showListData,
                ListCallbackArgs(holder).apply {
                    template = Template
                    totalCount = cache.totalCount
                }
            )
        }
        if (pager.isFinish(holder.isRefreshOperate)) {
            onFinish(holder.listener)
            return
        }
        val req = RequestBean<VideoListResp>().apply {
            inputData = StringBuilder().apply {
                addParams("search_keys", input)
                // The server page is one past the pager's currentPage, so a currentPage of 0
                // requests page 1 with limit 12.
                addParams("page", (pager.currentPage + 1).toString())
                addParams("limit", pager.pageSize.toString())
                addParams("topic_id", typeId)
            }
            apiName = "/video/api/v1/video/search/topic"
            clsResponse = VideoListResp::class.java
        }
        requestCatching(req, holder.listener as ICatchListener?) { bean, resp ->
            if (holder.isRefreshOperate) {
                cache.clearData()
            }
            resp?.run {
                videos.forEach {
                    // Videos that VideoBean.parse turns into null are skipped, but the pager still
                    // receives the server total.
                    VideoBean.parse(it)?.let { it1 ->
                        cache.addData(it1)
                    }
                }
                (cache.pager() as TurnPager).parsePage(total)
            }
            cache.buildShowList()
            // Logs whether the search produced any items, judged by currentCount after the show
            // list is rebuilt.
            BizLogger.searchSuccess(input, Router.getCurrentActivitySource(), cache.currentCount > 0)
        }
        callback(
            cache.showListData,
            ListCallbackArgs(holder).apply {
                template = Template
                totalCount = cache.totalCount
            }
        )
        onFinish(holder.listener)
    }

}
