/*
 * Loads a page of videos for one category into its CategoryVideoCache, along with the category's
 * recommended uploaders whenever the cache holds none. load wraps its work in onStart and onFinish
 * on the holder's listener and lets the TurnPageHolder decide whether a new page is needed. It
 * then sends the category id with the pager's page argument, parses the videos, updates the pager
 * and rebuilds the show list before calling back.
 */
package com.android.leanhub.control.category

import com.android.leanhub.api.video.TopUpperResp
import com.android.leanhub.api.video.VideoListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.user.UserInfoLoader
import com.android.leanhub.data.user.UpperBean
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class CategoryVideoLoader : BaseExecutor() {
    
    fun load(holder: ListHolder, categoryId: String?, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        // A null categoryId returns before onStart, so neither a listener event nor the callback
        // fires.
        categoryId ?: return
        onStart(holder.listener)
        val cache = CategoryVideoCache.getCache(categoryId)
        val pager = cache.pager() as TurnPageHolder
        val ready = pager.hasNextPage(holder) {
            // 回调缓存中的列表数据
            val callbackArgs = ListCallbackArgs(holder).apply {
                template = cache.cacheName
            }
            callback(cache.showListData, callbackArgs)
        }
        // onFinish is still sent on this path, so every onStart from this method has a matching
        // onFinish.
        if (!ready) {
            onFinish(holder.listener)
            return
        }
        val request = RequestBean<VideoListResp>()
        request.inputData = StringBuffer().apply {
            addParams(this, "category_id", categoryId)
            addParams(this, "page", pager.turnPageArgs)
        }
        request.apiName = "/video/api/v1/video/info/catelist"
        request.clsResponse = VideoListResp::class.java
        requestCatching(request, holder.listener) {requestUUID, responseBean: VideoListResp? ->
            if (holder.isRefreshOperate) {
                cache.clearData()
            }
            responseBean?.let {
                for (v in it.videos) {
                    val videoEntry = VideoBean.parse(v)
                    if (videoEntry != null) {
                        cache.addData(videoEntry)
                    }
                }
                pager.parse(it.page, it.videos.size)
                // loadTopUpper runs before buildShowList, so uploaders already added to the cache
                // are included in the header row.
                loadTopUpper(categoryId, cache)
                cache.buildShowList()
            }
        }
        val callbackArgs = ListCallbackArgs(holder).apply {
            template = cache.cacheName
        }
        // Called after requestCatching returns with the cache's current show list, and followed by
        // onFinish.
        callback(cache.showListData, callbackArgs)
        onFinish(holder.listener)
    }

    /**
     * Fetches uploaders only while the cache holds none. Each UpperBean that parses is passed by
     * itemId to a new UserInfoLoader before it is added, and entries that parse to null are
     * dropped.
     */
    private fun loadTopUpper(categoryId: String, cache: CategoryVideoCache) {
        if (cache.hasUpper) {
            return
        }
        val request = RequestBean<TopUpperResp>()
        request.inputData = StringBuilder().apply {
            addParams(this, "category_id", categoryId)
        }
        request.method = RequestBean.RequestMethod.GET
        request.apiName = "/user/api/v1/recommend/ups"
        request.clsResponse = TopUpperResp::class.java
        requestCatching(request) {requestUUID, responseBean: TopUpperResp? ->
            val userInfoLoader = UserInfoLoader()
            responseBean?.let {
                for (u in it.ups) {
                    val upperBean = UpperBean.parse(u)
                    if (upperBean != null) {
                        userInfoLoader.load(upperBean.itemId)
                        cache.addUpper(upperBean)
                    }
                }
            }
        }
    }

}
