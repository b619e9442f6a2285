/*
 * Loads pages of comment_love notices into the cache that MimeApplaudCache looks up, then reports
 * them. load passes hasNextPage a lambda that reports the cached rows, and stops when hasNextPage
 * returns false. Otherwise messageDetail requests the next page; a refresh first clears the cache,
 * then each item is turned into a bean, the pager takes the page marker, and the visible list is
 * rebuilt.
 */
package com.android.leanhub.control.applaud

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.message.MessageDetailLoader
import com.android.leanhub.data.message.MessageHolderBean
import com.eg.common.ui.adapter.ItemBean

/**
 * 我的点赞: the likes my comments received, the notices that open /page/comment_and_applaud.
 */
class MimeApplaudLoader : MessageDetailLoader() {

    fun load(holder: ListHolder, callback: (List<ItemBean>, args: ListCallbackArgs) -> Unit) {
        val cache = MimeApplaudCache.INSTANCE
        val pager = cache.pager() as TurnPageHolder
        if (!pager.hasNextPage(holder) {
                callback(cache.showListData, ListCallbackArgs(holder))
            }) {
            return
        }
        messageDetail(holder.listener, "comment_love", pager.turnPageArgs) { listResp ->
            if (holder.isRefreshOperate) {
                cache.clearData()
            }
            listResp?.let {
                for (item in it.list) {
                    // Items that MessageHolderBean.parse cannot turn into a bean come back null
                    // and are skipped.
                    val b = MessageHolderBean.parse(item)
                    if (b != null) {
                        b.isDataListLinked = false
                        cache.addData(b)
                    }
                }
                // The pager gets the count of items in the reply, not the count of beans kept, so
                // skipped items still count toward the page.
                pager.parse(it.page, it.list.size)
                cache.buildShowList()
            }
        }
        // Reports the cache as it stands when messageDetail returns.
        callback(cache.showListData, ListCallbackArgs(holder))
    }
}
