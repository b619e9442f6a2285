/*
 * Loads the user's own comments a page at a time into MimeCommentCache and hands the cache's
 * display list to the caller. The pager decides whether a request is needed. When it is,
 * messageDetail fetches the "comment" type using the pager's paging args. Each response is parsed
 * into the cache, and then the pager and the display list are rebuilt.
 */
package com.android.leanhub.control.comment

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.message.MessageDetailLoader
import com.android.leanhub.data.message.MessageHolderBean
import com.eg.common.ui.adapter.ItemBean
import com.ej.net.biz.ICatchListener

/**
 * 我的评论
 */
class MimeCommentLoader : MessageDetailLoader() {

    private val TEMPLATE = ""

    fun load(holder: ListHolder, callback: (List<ItemBean>, args: ListCallbackArgs) -> Unit) {
        val cache = MimeCommentCache.INSTANCE
        val pager = cache.pager() as TurnPageHolder
        val status = pager.hasNextPage(holder) {
            val listData = cache.showListData
            val args = ListCallbackArgs(holder).apply { template = TEMPLATE }
            callback(listData, args)
        }
        // A false status returns here, so no request is made and the trailing callback is skipped.
        if (!status) return
        messageDetail(
            holder.listener as ICatchListener,
            "comment",
            pager.turnPageArgs,
        ) { listResp ->
            if (holder.isRefreshOperate) {
                // On refresh the cached items are wiped before the new page is added, so the page
                // replaces the list instead of being appended to it.
                cache.clearData()
            }
            listResp?.let {
                for (item in it.list) {
                    val b = MessageHolderBean.parse(item)
                    if (b != null) {
                        b.isDataListLinked = false
                        cache.addData(b)
                    }
                }
                val pager = cache.pager() as TurnPageHolder
                pager.parse(it.page, it.list.size)
                cache.buildShowList()
            }
        }
        val listData = cache.showListData
        val args = ListCallbackArgs(holder).apply { template = TEMPLATE }
        callback(listData, args)
    }

}
