/*
 * Deletes one video from watch history on the server by its vid, then removes it from the local
 * cache and rebuilds the show list. A fresh HistoryLoader first reports the updated list in
 * vertical form, then loads the history type so paging can continue from the cache's pager.
 */
package com.android.leanhub.control.history

import com.android.leanhub.api.common.SimpleResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.path.VideoType
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class HistoryDeleter : BaseExecutor() {

    fun delete(
        id: String?,
        holder: ListHolder,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit,
    ) {
        val input = RequestBean<SimpleResp>()
        input.inputData = StringBuilder().apply {
            addParams(this, "vid", id)
        }
        input.apiName = "/video/api/v1/video/watch_history/delete"
        input.clsResponse = SimpleResp::class.java
        requestCatching(input) { _, _ ->
            val cache = HistoryVideoCache.INSTANCE
            cache.removeData(id)
            cache.buildShowList()
            val loader = HistoryLoader()
            // "v" is not "H", so callbackData takes its vertical branch.
            loader.callbackData("v", holder, callback)
            loader.load(VideoType.History.type, holder, callback)
        }
    }

}
