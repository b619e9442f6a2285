/*
 * Removes a video from the user's favorites through the remove endpoint, and opens the login page
 * instead when no user is logged in. The two-argument delete only sends the request and runs its
 * callback from the requestCatching handler. The list-aware delete builds on it: it drops the id
 * from the shared collect cache, rebuilds the show list, pushes that list to the caller and then
 * asks CollectVideoLoader to load favorites again with no favorite id.
 */
package com.android.leanhub.control.collect

import com.android.leanhub.api.common.SimpleResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.DataCache
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.router.Router

class CollectDeleter : BaseExecutor() {
    fun delete(
        id: String?,
        holder: ListHolder,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit,
    ) {
        delete(id) {
            // The cache is changed before the reload, so the caller first gets the list without
            // the removed item.
            CollectVideoCache.INSTANCE.removeData(id)
            CollectVideoCache.INSTANCE.buildShowList()
            CollectVideoLoader().also {
                it.callbackData(CollectVideoCache.INSTANCE, callback, holder)
                it.collectVideo(holder, null, callback)
            }
        }
    }

    fun delete(
        id: String?,
        callback: () -> Unit,
    ) {
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
            return
        }
        RequestBean<SimpleResp>().also {
            it.inputData = StringBuilder().apply {
                addParams(this, "vid", id)
            }
            it.apiName = "/video/api/v1/video/favorite/remove"
            it.clsResponse = SimpleResp::class.java
        }.let {
            requestCatching(it) { _: String?, _: SimpleResp? ->
                callback.invoke()
            }
        }
    }
}
