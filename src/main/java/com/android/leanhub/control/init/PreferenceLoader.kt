/*
 * Loads the preference list once per cache lifetime. A cache that already holds items is reported
 * straight away; otherwise a GET request fills the cache from the response and the show list is
 * rebuilt. The callback gets the cache's show list and its total count.
 */
package com.android.leanhub.control.init

import com.android.leanhub.api.init.PreferenceResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.data.init.PreferenceBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class PreferenceLoader : BaseExecutor() {

    fun load(callback: ((List<ItemBean>, ListCallbackArgs) -> Unit)) {
        val cache = PreferenceCache.INSTANCE
        // Once the cache holds items, no request is made and the cached list is reported.
        if (cache.currentCount > 0) {
            val cachedArgs = ListCallbackArgs()
            cachedArgs.totalCount = cache.totalCount
            callback(cache.showListData, cachedArgs)
            return
        }

        val bean = RequestBean<PreferenceResp>()
        bean.method = RequestBean.RequestMethod.GET
        bean.apiName = "/video/api/v1/video/preference/list"
        bean.clsResponse = PreferenceResp::class.java

        // Only entries that parse to a non-null bean are added, and a response without preferences
        // leaves the cache unchanged and the show list unrebuilt.
        requestCatching(bean) { _, resp ->
            if (resp?.preferences != null) {
                for (it in resp.preferences!!) {
                    val vb = PreferenceBean.parse(it)
                    vb?.let {
                        cache.addData(vb)
                    }
                }
                cache.buildShowList()
            }
        }

        // Reported after requestCatching returns, with whatever the show list holds at that point.
        val listBack = cache.showListData
        val args = ListCallbackArgs()
        args.totalCount = cache.totalCount
        callback(listBack, args)
    }
}
