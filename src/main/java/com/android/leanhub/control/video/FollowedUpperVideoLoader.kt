/*
 * Loads a page of followed-upper videos from "publish" message details into the shared
 * followed-upper cache, then passes the cache's show list to the callback. The pager decides first
 * whether another page exists, and returns early when it does not. Otherwise each message is
 * parsed as template data and converted to a VideoDetail, then a VideoBean. The loader fetches the
 * video uploader's user info and adds the bean to the cache. Finally the pager state, the notice
 * and the show list are updated.
 */
package com.android.leanhub.control.video

import com.android.leanhub.api.common.VideoDetail
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.message.MessageDetailLoader
import com.android.leanhub.control.user.UserInfoLoader
import com.android.leanhub.data.template.TemplateData
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.ORMapping

class FollowedUpperVideoLoader : MessageDetailLoader() {

    fun load(
        holder: ListHolder,
        callback: (data: List<ItemBean>, args: ListCallbackArgs) -> Unit,
    ) {
        val cache = FollowedUpperVideoCache.INSTANCE
        val pager = (cache.pager() as TurnPageHolder)
        // The block given to hasNextPage sends the current cached list tagged with this cache's
        // name. When hasNextPage returns false, nothing is requested.
        if (!pager.hasNextPage(holder) {
                callback.invoke(cache.showListData, ListCallbackArgs(holder).apply {
                    template = cache.cacheName
                })
            }) return

        val args = ListCallbackArgs(holder).apply {
            template = cache.cacheName
        }
        messageDetail(holder.listener, "publish", pager.turnPageArgs) {
            // A refresh empties the cache before the new page is added, so the result replaces the
            // old list instead of extending it.
            if (holder.isRefreshOperate) {
                cache.clearData()
            }
            // One UserInfoLoader is shared by every video in this response.
            val userLoader = UserInfoLoader()
            if (it != null) {
                it.list.forEach { message ->
                    TemplateData.parse(message)?.let {
                        val video = ORMapping.convertToObject(
                            it.showData,
                            VideoDetail::class.java
                        ) as VideoDetail?
                        VideoBean.parse(video)?.let { rec ->
                            val userId = rec.userId
                            if (userId != null) {
                                userLoader.load(userId)
                            }

                            cache.addData(rec)
                        }
                    }
                }
                // The item count passed here is the number of messages received, including ones
                // that failed to parse into a video.
                pager.parse(it.page, it.list.size)
                args.message = it.notice
                cache.buildShowList()
            }
        }
        // This runs after messageDetail is called, not from its block, so the list sent here holds
        // the new page only if that block has already run.
        callback.invoke(cache.showListData, args)
    }
}
