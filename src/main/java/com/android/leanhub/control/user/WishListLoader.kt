/*
 * Loads the caller's wish pool page by page into WishCache.pool. load sets the pager's range from
 * the holder and may hand back the cached rows at once. It stops when the pager reports the list
 * finished; otherwise it GETs the next page, clears the cache first on a refresh, adds each parsed
 * wish, and rebuilds the visible list.
 */
package com.android.leanhub.control.user

import com.android.leanhub.api.user.WishListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.user.WishBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class WishListLoader : BaseExecutor() {

    fun load(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val cache = WishCache.pool
        onStart(holder.listener)
        val pager = (cache.pager() as TurnPager).apply { mathNexOperate(holder.start, holder.end) }
        if (pager.getCallbackCacheData()) {
            callback(cache.showListData, ListCallbackArgs(holder))
        }
        if (pager.isFinish(holder.isRefreshOperate)) {
            onFinish(holder.listener)
            return
        }
        val req = RequestBean<WishListResp>().apply {
            inputData = StringBuilder().apply {
                // Pages are asked for by number: with currentPage 2 this sends page 3.
                addParams("page", (pager.currentPage + 1).toString())
                addParams("page_size", pager.pageSize.toString())
            }
            apiName = "/user/api/v1/wish/list"
            method = RequestBean.RequestMethod.GET
            clsResponse = WishListResp::class.java
        }
        requestCatching(req, holder.listener) { _, resp ->
            if (holder.isRefreshOperate) cache.clearData()
            val wishes = resp?.wishes.orEmpty()
            // Wishes without a channel or channel id parse to null and are dropped.
            wishes.forEach { w -> WishBean.parse(w)?.let { cache.addData(it) } }
            // The list carries no total: an empty page marks its end.
            pager.checkPage(wishes.size)
            cache.buildShowList()
        }
        // Reports the cache as it stands when requestCatching returns, then ends with onFinish.
        callback(cache.showListData, ListCallbackArgs(holder))
        onFinish(holder.listener)
    }
}
