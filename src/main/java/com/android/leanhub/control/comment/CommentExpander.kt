/*
 * Refreshes the root comment list after a comment is expanded or collapsed, loading replies the
 * first time they are needed. A collapsed comment, or an expanded one whose replies are already
 * cached, only needs the root show list rebuilt before it goes to the callback. Otherwise
 * loadLayer requests the replies and rebuilds the root list when it completes. A null vid does
 * nothing and never invokes the callback.
 */
package com.android.leanhub.control.comment

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.data.CommentBean
import com.eg.common.ui.adapter.ItemBean

class CommentExpander : LayerCommentLoader() {

    fun expand(vid: String?, expandBean: CommentBean, callback: ((t: List<ItemBean>, args: ListCallbackArgs) -> Unit)) {
        vid?.let { vid ->
            val rootCache = CommentCacheManager.get(vid).getCache("0")
            val cache = CommentCacheManager.get(vid).getCache(expandBean.itemId)
            if (expandBean.isExpand) {
                val size = cache.currentCount
                if (size > 0) {
                    rootCache.buildShowList()
                    val showList = rootCache.showListData
                    val args = ListCallbackArgs()
                    args.totalCount = rootCache.totalCount
                    callback.invoke(showList, args)
                    // return@let skips the shared callback below, so the callback fires exactly
                    // once on this path.
                    return@let
                } else {
                    val pager = cache.pager() as TurnPageHolder
                    // The callback below still runs as soon as loadLayer returns, with the root
                    // list as it stands then; completion only rebuilds rootCache.
                    loadLayer(vid, expandBean.itemId, pager.turnPageArgs, null, cache) {
                        rootCache.buildShowList()
                    }
                }
            } else {
                // A rebuild is enough here, because fillShowList adds replies only for items whose
                // isExpand is true.
                rootCache.buildShowList()
            }
            val showList = rootCache.showListData
            val args = ListCallbackArgs()
            args.totalCount = rootCache.totalCount
            callback.invoke(showList, args)
        }
    }

}
