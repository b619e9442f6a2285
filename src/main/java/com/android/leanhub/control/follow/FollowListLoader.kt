/*
 * Loads pages of a follow list into the FollowCache named by `cacheName` and hands its show list
 * to the caller. The cache's TurnPageHolder decides whether a request is needed; it is given a
 * lambda that re-delivers the list already cached. A response either replaces or extends the
 * cache, advances the pager and rebuilds the show list before the callback gets it.
 */
package com.android.leanhub.control.follow

import com.android.leanhub.api.user.FollowListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class FollowListLoader(private val cacheName: String) : BaseExecutor() {

    fun getCache(): FollowCache {
        return FollowCache.getCache(cacheName)
    }

    internal fun load(holder: ListHolder, uid: String?, query: String?, type: String?,
             api:String,
             callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val pager = getCache().pager() as TurnPageHolder
        // A false result stops here; no request is made and `onStart`/`onFinish` are skipped.
        val needLoad = pager.hasNextPage(holder) {
            getCache().showListData.apply { callback(this, ListCallbackArgs(holder).apply { template = getCache().cacheName }) }
        }
        if (!needLoad) return

        onStart(holder.listener)
        val input = RequestBean<FollowListResp>().apply {
            inputData = StringBuffer().apply {
                // Maps the list kind to the server's code: "upper_follow_me" gives "2",
                // "mime_friend" gives "3", and anything else, including null, gives "1".
                addParams("type", when(type) {
                    "upper_follow_me"-> "2"
                    "mime_friend"-> "3"
                    else->"1"
                })
                addParams("page", pager.turnPageArgs)
                addParams("up_id", uid)
                addParams("name", query)
            }
            apiName = api
            method = RequestBean.RequestMethod.GET
            clsResponse = FollowListResp::class.java
        }
        requestCatching(input,listener=holder.listener) { _, data ->
            if (holder.end == 0 || holder.isRefreshOperate) getCache().clearData()
            data?.let {
                for (b in it.list) {
                    // Entries that `UserBean.parse` rejects (returns null for) are skipped.
                    UserBean.parse(b)?.apply { getCache().addData(this) }
                }
                // Records the server's page info and item count so that `turnPageArgs` points at
                // the next page.
                pager.parse(it.page, it.list.size)
                getCache().buildShowList()
            }
        }
        getCache().showListData.apply { callback(this, ListCallbackArgs(holder).apply { template = getCache().cacheName }) }
        onFinish(holder.listener)
    }



}
