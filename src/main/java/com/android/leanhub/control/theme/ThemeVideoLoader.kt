/*
 * Loads one page of a topic's videos along with the topic's header info. load requests topic
 * details on refresh or on the first page, hands any cached ThemeBean to themeCallback, then asks
 * loadThemeVideo for more videos. Request handlers fill ThemeCache.commonCache and
 * ThemeVideoCache.INSTANCE, and load reports whatever the video cache's show list holds
 * afterwards, tagged with the cache name as template; onStart runs first and onFinish runs on both
 * exit paths.
 */
package com.android.leanhub.control.theme

import com.android.leanhub.api.video.TopicBean
import com.android.leanhub.api.video.VideoListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.video.ThemeBean
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.net.biz.IRequestListener

internal class ThemeVideoLoader : BaseExecutor() {
    //Method
    fun load(holder: ListHolder, id: String?,
             themeCallback: (ThemeBean) -> Unit,
             callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        onStart(holder.listener)

        //video cache
        val videoCache = ThemeVideoCache.INSTANCE

        //theme cache
        if (holder.isRefreshOperate || holder.end == 0) {
            loadThemeInfo(id, holder.listener)
        }

        //theme call back
        val bean = ThemeCache.commonCache.getItemBean(id)
        // A topic not yet in ThemeCache produces no theme callback on this call.
        if (bean != null) {
            themeCallback.invoke(bean)
        }

        //video
        if (loadThemeVideo(videoCache, holder, callback, id)) {
            onFinish(holder.listener)
            return
        }

        //video call back
        val showList = videoCache.showListData
        val args = ListCallbackArgs(holder).apply {
            template = videoCache.cacheName
        }
        callback.invoke(showList, args)
        onFinish(holder.listener)
    }

    private fun loadThemeInfo(id: String?,
                              listener: IRequestListener?) {
        val input = RequestBean<TopicBean>().apply {
            apiName = "/video//api/v1/video/topic/detail"
            clsResponse = TopicBean::class.java
            inputData = StringBuilder().apply {
                addParams(this, "topic_id", id)
            }
        }

        requestCatching(input, listener) { _, topic ->
            ThemeCache.commonCache.parse(topic)
        }
    }

    private fun loadThemeVideo(cache: CommonVideoCache,
                               holder: ListHolder,
                               callback: (List<ItemBean>, ListCallbackArgs) -> Unit,
                               topicId: String?): Boolean {
        val pager = cache.pager() as TurnPageHolder
        if (!pager.hasNextPage(holder) {
                val list = cache.showListData
                ListCallbackArgs(holder).apply {
                    template = cache.cacheName
                    callback.invoke(list, this)
                }
            }) {
            return true
        }

        val requestBean = RequestBean<VideoListResp>()
        val apiParams = StringBuffer().apply {
            addParams(this, "topic_id", topicId)
            addParams(this, "page", pager.turnPageArgs)
        }

        requestBean.apply {
            inputData = apiParams
            apiName = "/video/api/v1/video/info/topic/list"
            clsResponse = VideoListResp::class.java
        }

        // On refresh the video cache is emptied before the new page is added, so refreshed results
        // replace rather than append; this happens even when resp is null, which leaves the cache
        // empty.
        requestCatching(requestBean, holder.listener) { _, resp ->
            if (holder.isRefreshOperate) {
                cache.clearData()
            }

            if (null != resp) {
                for (info in resp.videos) {
                    // Entries that VideoBean.parse returns null for are skipped, yet pager.parse
                    // still receives the full count of resp.videos.
                    VideoBean.parse(info)?.apply {
                        cache.addData(this)
                    }
                }

                pager.parse(resp.page, resp.videos.size)
                cache.buildShowList()
            }
        }

        return false
    }
}
