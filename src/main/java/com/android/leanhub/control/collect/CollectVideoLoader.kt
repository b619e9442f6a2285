/*
 * Loads the logged-in user's favorite videos page by page into the shared collect cache and hands
 * its show list to a list callback. collectVideo checks login, asks the cache's TurnPageHolder
 * whether another page exists, then requests the favorites endpoint with the pager's page args and
 * the favorite id. The response handler parses each video, starts user info loads, updates the
 * pager and rebuilds the show list.
 */
package com.android.leanhub.control.collect

import com.android.leanhub.api.video.VideoListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.user.UserInfoLoader
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.router.Router
import com.ej.net.biz.ICatchListener

class CollectVideoLoader : BaseExecutor() {


    fun collectVideo(
        holder: ListHolder,
        collectType: String?,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit,
    ) {
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
            return
        }
        val cache = CollectVideoCache.INSTANCE
        val pager = cache.pager() as TurnPageHolder
        // When hasNextPage returns false the method stops here, and the lambda passed in delivers
        // the cached list with the cache name as template.
        if (!pager.hasNextPage(holder) {
                callback.invoke(
                    cache.showListData,
                    ListCallbackArgs(holder).also { it.template = cache.cacheName },
                )
            }
        ) {
            return
        }
        onStart(holder.listener)
        RequestBean<VideoListResp>().also {
            it.inputData = StringBuffer().apply {
                addParams(this, "page", pager.turnPageArgs)
                addParams(this, "favorite_id", collectType)
            }
            it.apiName = "/video/api/v1/video/favorite/videos"
            it.clsResponse = VideoListResp::class.java
        }.let {
            requestCatching(it, holder.listener as ICatchListener?) { _: String?, resp: VideoListResp? ->
                if (holder.isRefreshOperate) {
                    // Clearing only on refresh lets later pages add to the earlier ones.
                    cache.clearData()
                }
                resp?.also {
                    val userLoader = UserInfoLoader()
                    // Entries that VideoBean.parse maps to null are skipped, and a non-null userId
                    // starts a user info load.
                    resp.videos.forEach { vb ->
                        VideoBean.parse(vb)?.let { videoBean ->
                            videoBean.userId?.apply {
                                userLoader.load(this)
                            }
                            cache.addData(videoBean)
                        }
                    }
                    // The pager is given the raw video count, which includes entries that failed
                    // to parse.
                    pager.parse(resp.page, resp.videos.size)
                    cache.buildShowList()
                }
            }
        }
        onFinish(holder.listener)

        callbackData(cache, callback, holder)
    }

    fun callbackData(
        cache: CommonVideoCache,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit,
        holder: ListHolder,
    ) {
        callback.invoke(
            cache.showListData,
            ListCallbackArgs(holder).also { it.template = cache.cacheName },
        )
    }
}
