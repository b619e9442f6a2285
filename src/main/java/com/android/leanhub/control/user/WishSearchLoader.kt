/*
 * Searches channels by text and pages the results into WishCache.result. An empty or null query
 * clears the results without a request. A query that differs from the stored searchKey replaces it
 * and clears the cache. After that, as with the wish pool, the pager's range is set, cached rows
 * may be handed back, loading stops when the pager reports the end, and otherwise the next page is
 * fetched.
 */
package com.android.leanhub.control.user

import com.android.leanhub.api.user.WishSearchResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.user.WishBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class WishSearchLoader : BaseExecutor() {

    fun search(input: String?, holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val cache = WishCache.result
        // An empty query clears the results without a request.
        if (input.isNullOrEmpty()) {
            // This returns before onStart, so onFinish is not called on this path either.
            cache.clearData()
            callback(cache.showListData, ListCallbackArgs(holder))
            return
        }
        onStart(holder.listener)
        // A new query drops the channels found for the last one.
        if (cache.searchKey != input) {
            cache.searchKey = input
            cache.clearData()
        }
        val pager = (cache.pager() as TurnPager).apply { mathNexOperate(holder.start, holder.end) }
        if (pager.getCallbackCacheData()) {
            callback(cache.showListData, ListCallbackArgs(holder))
        }
        if (pager.isFinish(holder.isRefreshOperate)) {
            onFinish(holder.listener)
            return
        }
        val req = RequestBean<WishSearchResp>().apply {
            inputData = StringBuilder().apply {
                addParams("search_keys", input)
                addParams("page", (pager.currentPage + 1).toString())
                addParams("page_size", pager.pageSize.toString())
            }
            apiName = "/user/api/v1/wish/search"
            method = RequestBean.RequestMethod.GET
            clsResponse = WishSearchResp::class.java
        }
        requestCatching(req, holder.listener) { _, resp ->
            if (holder.isRefreshOperate) cache.clearData()
            // Channels are added whether or not flag marks them wished; parse drops those without
            // a channel id.
            resp?.channels?.forEach { c -> WishBean.parse(c)?.let { cache.addData(it) } }
            // total arrives as text: a missing or non-numeric total such as "abc" counts as 0, and
            // paging ends by that total rather than by an empty page.
            pager.parsePage(resp?.total?.toIntOrNull() ?: 0)
            cache.buildShowList()
        }
        callback(cache.showListData, ListCallbackArgs(holder))
        onFinish(holder.listener)
    }
}
