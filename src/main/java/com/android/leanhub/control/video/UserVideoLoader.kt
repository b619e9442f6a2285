/*
 * Loads a page of one user's uploaded videos into that user's CommonVideoCache and hands the
 * cache's display list to the caller. The cache's TurnPageHolder decides whether a request is made
 * and supplies the page argument. In the response handler, a refresh first clears the cache. Each
 * parsed video is then tagged with the uid and an item type and added, the pager receives the page
 * data, and the display list is rebuilt.
 */
package com.android.leanhub.control.video

import com.android.leanhub.api.video.VideoListResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.rpc.RequestBean
import com.eg.common.ui.adapter.ItemBean

class UserVideoLoader : BaseExecutor() {
    fun load(holder: ListHolder, uid: String, callback: (List<ItemBean>) -> Unit) {
        // The cache is looked up by uid. The cast throws ClassCastException if that cache is not a
        // CommonVideoCache.
        val cache = VideoCacheManager.INSTANCE.getCache(uid) as CommonVideoCache
        val pager = cache.pager() as TurnPageHolder

        // When hasNextPage returns false, no request is made. The lambda passed to it is the only
        // route for handing back the cached list in that case.
        if (!pager.hasNextPage(holder) { callback(cache.showListData) }) {
            return
        }

        StringBuilder().also { builder ->
            addParams(builder, "up_id", uid)
            addParams(builder, "page", pager.turnPageArgs)
        }.also { args ->
            RequestBean<VideoListResp>().also {
                it.inputData = args
                it.apiName = "/video/api/v1/video/info/up/list"
                it.clsResponse = VideoListResp::class.java
            }.also {
                requestCatching(it) { _, resp ->
                    if (holder.isRefreshOperate) {
                        cache.clearData()
                    }

                    resp?.run {
                        videos.forEach { b ->
                            VideoBean.parse(b)?.also { i ->
                                i.userId = uid
                                i.addItemType(AdapterItemType.VideoInfoItem.typeCode, "user-header")
                                cache.addData(i)
                            }
                        }
                        // The pager is given the size of the raw videos list, so entries skipped
                        // above are still counted.
                        pager.parse(page, videos.size)
                    }

                    // The display list is rebuilt even when resp is null, so a refresh with no
                    // response leaves it empty.
                    cache.buildShowList()
                }
            }
        }

        // This runs right after requestCatching is called and passes whatever showListData holds
        // at that moment.
        callback(cache.showListData)
    }
}
