/*
 * Loads the topics the user follows into the shared `ThemeCache.followedCache` and hands its show
 * list to the caller. A request is made only when that cache is empty, the holder is refreshing,
 * or `holder.end` is not positive.
 */
package com.android.leanhub.control.follow

import com.android.leanhub.api.video.TopicListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.theme.ThemeCache
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class FollowThemeLoader : BaseExecutor() {

    fun load(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val cache = ThemeCache.followedCache
        // When none of these holds, the method returns at once and the callback is not invoked.
        val needLoad = cache.currentCount <= 0 || holder.isRefreshOperate|| holder.end <= 0
        if (!needLoad) return

        onStart(holder.listener)
        val input = RequestBean<TopicListResp>().apply {
            apiName = "/video/api/v1/video/topic/attention/list"
            clsResponse = TopicListResp::class.java
        }
        requestCatching(input,listener=holder.listener) { _, data ->
            if (holder.isRefreshOperate) cache.clearData()
            data?.let {
                for (vb in it.topic) {
                    // Topics that `cache.parse` cannot turn into an item come back as null and are
                    // skipped.
                    cache.parse(vb)?.apply { cache.addData(this) }
                }
                cache.buildShowList()
            }
        }
        cache.showListData.apply { callback(this, ListCallbackArgs(holder).apply { template = cache.cacheName }) }
        onFinish(holder.listener)
    }



}
