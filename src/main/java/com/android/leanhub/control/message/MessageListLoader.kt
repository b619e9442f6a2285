/*
 * Loads one page of messages of a given type into the shared per-type message cache and passes the
 * cache's display list to the caller. The cache's pager decides whether another page exists. If
 * none does, load returns early. Otherwise messageDetail fetches a page using the pager's paging
 * arguments, and the reply is parsed into the cache. The callback then receives showListData, with
 * the type set as the template.
 */
package com.android.leanhub.control.message

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.MessageCacheManager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.message.MessageHolderBean
import com.eg.common.ui.adapter.ItemBean

class MessageListLoader : MessageDetailLoader() {

    fun load(
        type: String,
        holder: ListHolder,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        val mcache = MessageCacheManager.INSTANCE.getCache(type)
        val pager = mcache.pager() as TurnPageHolder
        // The trailing lambda given to hasNextPage reports the cached list. When hasNextPage
        // returns false, no request is made.
        if (!pager.hasNextPage(holder) {
                val result = mcache.showListData
                val args = ListCallbackArgs(holder).apply {
                    this.template = type
                }
                callback(result, args)
            }) {
            return
        }
        messageDetail(holder.listener, type, pager.turnPageArgs) {
            // A refresh drops earlier pages before the new ones are added.
            if (holder.isRefreshOperate) {
                mcache.clearData()
            }
            if (it != null) {
                for (b in it.list) {
                    val holder = MessageHolderBean.parse(b)
                    if (holder != null) {
                        // Only the "follow" type marks parsed beans as linked.
                        holder.isDataListLinked = type == "follow"
                        mcache.addData(holder)
                    }
                }
                pager.parse(it.page, it.list.size)
                mcache.buildShowList()
            }
        }
        val result = mcache.showListData
        val args = ListCallbackArgs(holder).apply {
            this.template = type
        }
        callback(result, args)
    }
}
