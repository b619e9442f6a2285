/*
 * Loads the user's own videos into MyVideoCache one page at a time and reports the cache's show
 * list. load first starts a profile refresh that marks the header for refresh. It then shifts the
 * list range past the header and asks for the next page only if the user is logged in and the
 * pager has one. It then rebuilds the show list and calls back, with onStart and onFinish around
 * the whole call.
 */
package com.android.leanhub.control.login

import com.android.leanhub.api.video.VideoListResp
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.LogAgent

class MyLoader : LoginExecutor() {
    fun load(
        holder: ListHolder,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        onStart(holder.listener)
        val cache = MyVideoCache.INSTANCE
        try {
            userDetail {
                cache.notifyDataChanged()
            }
            // Shift the range by one to account for the header item
            val h = ListHolder().apply {
                // For example, start 5 and end 14 become 4 and 13. With start 0 neither value is
                // shifted, so start 0 and end 10 stay 0 and 10.
                start = if (holder.start > 0) holder.start - 1 else holder.start
                end = if (holder.start > 0) holder.end - 1 else holder.end
                isRefreshOperate = holder.isRefreshOperate
                listener = holder.listener
            }
            loadMyVideo(cache, h, callback)
        } catch (e: Exception) {
            LogAgent.i("MyLoader", e.message)
        }
        cache.buildShowList()
        val args = ListCallbackArgs(holder).apply {
            template = cache.cacheName
        }
        callback(cache.showListData, args)
        onFinish(holder.listener)
    }

    private fun loadMyVideo(
        cache: MyVideoCache,
        holder: ListHolder,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        // When the user is not logged in, nothing is requested, and load still reports whatever
        // the cache already holds.
        if (!DataCache.INSTANCE.isLogin()) {
            return
        }
        val pager = cache.pager() as TurnPageHolder
        // This lambda reports the show list with args built from the shifted holder passed in, not
        // from the caller's original holder.
        val hasNextPage = pager.hasNextPage(holder, {
            val args = ListCallbackArgs(holder).apply {
                template = cache.cacheName
            }
            callback(cache.showListData, args)
        })
        if (!hasNextPage) {
            return
        }
        val bean = RequestBean<VideoListResp>()
        bean.inputData = StringBuilder().apply {
            // The page value comes from the pager's turnPageArgs and goes into the request's
            // inputData.
            addParams(this, "page", pager.turnPageArgs)
        }
        bean.apiName = "/video/api/v1/video/info/my/list"
        bean.clsResponse = VideoListResp::class.java
        requestCatching(bean, holder.listener,
            callback = { _, result ->
                if (result != null) {
                    for (b in result.videos) {
                        // Videos for which parse returns null are skipped, but pager.parse below
                        // still gets the full count from the response, skipped ones included.
                        val bean = VideoBean.parse(b) ?: continue
                        cache.addData(bean)
                    }
                    pager.parse(result.page, result.videos.size)
                }
            })
    }
}
