/*
 * Runs a paged keyword search and fills SearchCache with mixed results: uploaders, topics and
 * videos. search resets the cache when the keyword changes and may first report cached items. It
 * stops if the pager says nothing remains; otherwise it requests the next page, starting from the
 * last result flag seen. parseMessageItem turns each result into an item through the template
 * registry. The cache then rebuilds its display list, and the callback receives that list with the
 * pager's total.
 */
package com.android.leanhub.control.search

import com.android.leanhub.api.common.VideoDetail
import com.android.leanhub.api.search.SearchResultResp
import com.android.leanhub.api.search.SearchTopicBean
import com.android.leanhub.api.search.SearchUserDetail
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.theme.ThemeCache
import com.android.leanhub.data.search.SearchUpperBean
import com.android.leanhub.data.template.TemplateData
import com.android.leanhub.data.template.TemplateManager
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.ORMapping
import com.ej.common.router.Router

class SearchLoader : BaseExecutor() {

    fun search(input: String?, holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val templateGroup = "search-template-group"
        val cache = SearchCache.INSTANCE
        // Empty input wipes the results and returns without calling onStart, onFinish or the
        // callback.
        if (input.isNullOrEmpty()) {
            cache.clearData()
            return
        }
        onStart(holder.listener)
        // A new keyword discards the old results and their per-keyword video caches, so pages from
        // two searches never mix.
        if (cache.searchKey != input) {
            cache.searchKey = input
            cache.clearData()
        }
        val pager = cache.pager() as TurnPager
        pager.run {
            mathNexOperate(holder.start, holder.end)
            // Cached items are reported before any request. If a request follows, the callback
            // runs a second time.
            if (getCallbackCacheData() && cache.currentCount > 0) {
                val result = cache.showListData
                val args = ListCallbackArgs(holder).apply {
                    this.template = templateGroup
                    this.totalCount = cache.totalCount
                }
                callback(result, args)
            }
            if (isFinish(holder.isRefreshOperate)) {
                onFinish(holder.listener)
                // run is inline, so this return leaves search itself and skips the request.
                return
            }
        }
        if (holder.isRefreshOperate) {
            // With the cursor cleared, the request sends an empty "from" instead of the previous
            // page's flag.
            pager.lastTags = ""
        }
        val req = RequestBean<SearchResultResp>()
        req.inputData = StringBuilder().apply {
            this.addParams("search_keys", input)
            this.addParams("from", pager.lastTags)
        }
        req.apiName = "/video//api/v1/video/search/index"
        req.clsResponse = SearchResultResp::class.java
        requestCatching(req, holder.listener) { _, it ->
            if (holder.isRefreshOperate) {
                cache.clearData()
            }
            if (it != null) {
                var lastId = 0
                it.results.forEach { v ->
                    TemplateData.parse(v)?.also {
                        parseMessageItem(it, cache, templateGroup)
                        // lastId ends as the flag of the last parsed result. For flags 3, 7 and 12
                        // the next "from" is "12"; with no parsable results it becomes "0".
                        lastId = it.flag
                    }
                }
                (cache.pager() as TurnPager).run {
                    lastTags = lastId.toString()
                    parsePage(it.total)
                }
                cache.buildShowList()
                BizLogger.searchSuccess(input, Router.getCurrentActivitySource(), cache.currentCount > 0)
            }
        }
        val result = cache.showListData
        val args = ListCallbackArgs(holder).apply {
            this.template = templateGroup
            this.totalCount = cache.totalCount
        }
        callback(result, args)
        onFinish(holder.listener)
    }

    private fun parseMessageItem(t: TemplateData, cache: SearchCache, templateGroup: String) {
        // A result adds nothing when its template is unknown, its data fails to convert, or the
        // data is none of the three handled types.
        var i: ItemBean? = null
        TemplateManager.getTemplate(t.templateId)?.also { tm ->
            ORMapping.convertToObject(t.showData, tm.dataClass)?.also { dataObject ->
                when (dataObject) {
                    is SearchUserDetail -> SearchUpperBean.parse(dataObject)?.also { u ->
                        val hc = cache.getHVideoCache(u.itemId)
                        u.parseVideoList(hc, dataObject.videos, cache.cacheName)
                        i = u
                    }

                    is SearchTopicBean -> ThemeCache.commonCache.parse(dataObject)?.also { top ->
                        i = top
                    }

                    is VideoDetail -> VideoBean.parse(dataObject)?.also { v ->
                        i = v
                    }
                }
                i?.run {
                    tm.itemType?.apply {
                        addItemType(this.typeCode, templateGroup)
                    }
                    cache.addData(this)
                }
            }
        }
    }

    companion object {

        /**
         * Clears the key and then drops the singleton, so the next search works on a new, empty
         * SearchCache.
         */
        fun clear() {
            val cache = SearchCache.INSTANCE
            cache.searchKey = null
            cache.clear()
        }

    }
}
