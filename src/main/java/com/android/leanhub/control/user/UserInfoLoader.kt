/*
 * Serves a user's profile as a one-item list, reading the local UserCache first. It queries the
 * "/user/api/v1/user/up/more" endpoint only when there is no cached entry or the entry is older
 * than the refresh window. Parsed replies are stored in the cache, and results are read back from
 * it, so the cache is the state both load paths share. The callback may run twice: once for the
 * cached entry and again after a fetch.
 */
package com.android.leanhub.control.user

import com.android.leanhub.api.common.UserDetail
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.net.biz.IRequestListener

class UserInfoLoader: BaseExecutor(){
    /**
     * Refresh window in milliseconds, measured against System.currentTimeMillis() deltas, so
     * 15,000 is fifteen seconds.
     */
    private val minUpdateTimSpan = 15 * 1000

    fun load(uid: String, template: String, callback: (List<ItemBean>, ListCallbackArgs)->Unit,holder: ListHolder?, needRefresh: Boolean = true){
        var isFromDb = false
        var needNotify = needRefresh
        val cache = UserCache.INSTANCE.getItemFromDb(uid)
        if(cache != null){
            isFromDb = true
            val delta = System.currentTimeMillis() - cache.updateTime
            // An entry updated 20,000 ms ago gives 20000 > 15000, so the server is queried; one
            // updated 5,000 ms ago is served from the cache alone.
            needNotify = (delta > minUpdateTimSpan)
            val list = ArrayList<ItemBean>()
            list.add(cache)
            val args = ListCallbackArgs(holder)
            args.template = template
            callback(list, args)
        }

        if(isFromDb == false || needNotify) {
            val bean = loadFormServer(uid, UserCache.INSTANCE, holder?.listener)
            if (bean != null) {
                val list = ArrayList<ItemBean>()
                list.add(bean)
                val args = ListCallbackArgs(holder)
                args.template = template
                callback(list, args)
            }
        }
    }

    /**
     * Applies the same freshness rule but only refreshes the cache, reporting nothing.
     */
    fun load(uid: String){
        var isFromDb = false
        var needNotify = true
        val cache = UserCache.INSTANCE.getItemFromDb(uid)
        if(cache != null){
            isFromDb = true
            val delta = System.currentTimeMillis() - cache.updateTime
            needNotify = (delta > minUpdateTimSpan)
            
        }

        if(isFromDb == false || needNotify) {
            loadFormServer(uid, UserCache.INSTANCE)
        }
    }

    private fun loadFormServer(uid: String,
                               cache: UserCache,
                               listener: IRequestListener? = null): UserBean? {
        val input = RequestBean<UserDetail>()
        val paramStr = StringBuilder()
        addParams(paramStr, "up_uid", uid)
        input.inputData = paramStr
        input.apiName = "/user/api/v1/user/up/more"
        input.clsResponse = UserDetail::class.java

        requestCatching(input, listener, callback = { _, it ->
            val bean = UserBean.parse(it)
            if (bean != null) {
                cache.addData(bean)
            }
        })

        // Returns the cache's entry for uid rather than the parsed bean, or null if the cache
        // holds nothing for uid.
        return cache.getItemBean(uid)
    }
}
