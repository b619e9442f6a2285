/*
 * Loads the signed-in user's liked videos page by page into the shared LikeVideoCache and hands
 * the cache's show list to a callback. After a login check and a next-page check, load requests
 * the pager's current page. It folds each parsed video into the cache, advances the pager and
 * rebuilds the show list. callbackData is the one place that turns the cache into a callback call.
 */
package com.android.leanhub.control.like

import com.android.leanhub.api.video.VideoListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.router.Router

/**
 *  description ：获取点赞视频
 */
class LikeVideoLoader: BaseExecutor() {

    fun load(holder: ListHolder, callback: (list: List<ItemBean>, cbArgs: ListCallbackArgs) -> Unit) {
        // Without a login the user is sent to the login route, and the callback is never called.
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
            return
        }
        val cache = LikeVideoCache.INSTANCE
        val pager = cache.pager() as TurnPageHolder
        // When there is no next page, no request is made; the block handed to hasNextPage reports
        // the current cache instead.
        if (!pager.hasNextPage(holder) {
                callbackData(callback, cache, holder)
            }) {
            return
        }
        val listener = holder.listener
        val bean = RequestBean<VideoListResp>().apply {
            inputData = StringBuilder().apply {
                addParams(this, "page", pager.turnPageArgs)
            }
            apiName = "/video/api/v1/video/info/user/like/list"
            clsResponse = VideoListResp::class.java
        }
        requestCatching(bean, listener) { _, result ->
            if (holder.isRefreshOperate) {
                // This runs before the null check, so a refresh whose result is null still empties
                // the cache.
                cache.clearData()
            }
            if (result != null) {
                for (vb in result.videos) {
                    // Videos that VideoBean.parse turns into null are skipped and not counted into
                    // the cache.
                    VideoBean.parse(vb)?.run {
                        cache.addData(this)
                    }
                }
                pager.parse(result.page, result.videos.size)
                cache.buildShowList()
            }
        }
        // Runs after requestCatching returns and reports whatever showListData holds at that
        // moment.
        callbackData(callback, cache, holder)
    }

    fun callbackData(callback: (list: List<ItemBean>, cbArgs: ListCallbackArgs) -> Unit, cache: CommonVideoCache, holder: ListHolder) {
        val dataList = cache.showListData
        val listArgs = ListCallbackArgs(holder).apply {
            template = cache.cacheName
        }
        callback(dataList, listArgs)
    }
}
