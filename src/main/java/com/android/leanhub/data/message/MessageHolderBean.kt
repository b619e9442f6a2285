/*
 * Wraps one raw message-list entry. parse turns a response item into a bean keyed by message_id,
 * messageObject holds an arbitrary object read back by type through messageData, and
 * isDataListLinked switches closeRefresh to openRefresh.
 */
package com.android.leanhub.data.message

import com.android.leanhub.api.message.MessageListResp
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.LogAgent

class MessageHolderBean(itemId: String) : MessageBean(itemId) {
    internal var showData: String? = null
    internal var messageObject: Any? = null
    internal var isDataListLinked = false

    companion object {
        internal fun parse(item: MessageListResp.ListBean?): MessageHolderBean? {
            if (item == null) {
                return null
            }
            // Entries without a message_id are logged and dropped, since that id becomes the item
            // id.
            if (item.message_id.isNullOrEmpty()) {
                LogAgent.e("NetException", "message_id is null")
                return null
            }
            return MessageHolderBean(item.message_id).apply {
                actionUrl = item.pass_url
                templateId = item.template_id
                showData = item.show_data
                orderCode = item.order_code

                // Stamped with the time of parsing, not with a value from the response.
                lastUseTime = System.currentTimeMillis()
            }
        }

    }

    override fun closeRefresh(code: Int) {
        if (isDataListLinked) {
            super.openRefresh()
        } else {
            super.closeRefresh(code)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> messageData(cls: Class<T>): T? {
        val data = messageObject
        // Matches the exact runtime class only, so a subclass instance or a null messageObject
        // yields null.
        if (data != null && data.javaClass == cls) {
            return data as T
        }
        return null
    }

    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)
        if (item is MessageHolderBean) {
            showData = item.showData
            isDataListLinked = item.isDataListLinked
        }
    }
}
