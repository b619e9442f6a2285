/*
 * Asks the server to clear watch history, then in the request handler clears the local history
 * cache, including its stored database rows, and hands the cache's show list to the callback.
 */
package com.android.leanhub.control.history

import com.android.leanhub.api.common.SimpleResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class HistoryClearExecutor : BaseExecutor() {

    fun clear(callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val input = RequestBean<SimpleResp>()
        input.apiName = "/video/api/v1/video/watch_history/clear"
        input.clsResponse = SimpleResp::class.java
        requestCatching(input) { _, _ ->
            val cache = HistoryVideoCache.INSTANCE
            cache.clearData()
            // Passing a null holder means these args carry no list holder, unlike the ones the
            // loader builds.
            callback(cache.showListData, ListCallbackArgs(null))
        }
    }

}
