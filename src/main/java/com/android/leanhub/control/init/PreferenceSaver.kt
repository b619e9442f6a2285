/*
 * Toggles preference selection and sends the chosen ids to the server. select flips an item's
 * flag, asks it to refresh and reports the current show list. save joins the itemIds of the
 * selected cached items with commas and posts them, then clears the preference cache so the next
 * load fetches again. Errors reach the callback as a message string, either from the catch
 * listener or from the request's error argument.
 */
package com.android.leanhub.control.init

import com.android.leanhub.api.common.SimpleResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.data.init.PreferenceBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.net.biz.ICatchListener
import com.ej.net.biz.NetException

class PreferenceSaver: BaseExecutor() {
    fun select(bean: PreferenceBean, callback: ((List<ItemBean>, ListCallbackArgs) -> Unit)) {
        // Only the flag changes; the cache's show list is not rebuilt.
        bean.isSelected = !bean.isSelected
        bean.openRefresh()


        val cache = PreferenceCache.INSTANCE
        val listBack = cache.showListData
        val args = ListCallbackArgs()
        args.totalCount = cache.totalCount
        callback(listBack, args)
    }

    fun save(isSave: Boolean, callback: ((String?) -> Unit)) {
        // With isSave false nothing is sent and the callback is never called.
        if (!isSave) {
            return
        }
        val cache = PreferenceCache.INSTANCE
        val prefer = StringBuffer()
        var count = cache.currentCount
        // Visits indices 0 through count inclusive: with count 2 it reads 0, 1 and 2, and any null
        // from getItemBean is skipped by the safe call.
        if (count >= 0) {
            var index = 0
            do {
                val bean = cache.getItemBean(index)
                if (bean?.isSelected == true) {
                    // A comma goes only between ids, so selections A and C give "A,C"; with no
                    // selection an empty string is sent.
                    if (prefer.isNotEmpty()) {
                        prefer.append(",")
                    }
                    prefer.append(bean.itemId)
                }
            } while(index++ != count)
        }
        val bean = RequestBean<SimpleResp>()
        val params = StringBuffer()
        addParams(params, "preference_ids", prefer.toString())
        bean.inputData = params
        bean.apiName = "/video/api/v1/video/preference/add"
        bean.clsResponse = SimpleResp::class.java

        val l = object : ICatchListener {
            override fun onError(e: NetException) {
                callback(e.realMessage)
            }

        }
        requestCatching(bean, l) { errorMsg, _ ->
            cache.clear()
            callback(errorMsg)
        }
    }
}
