/*
 * Holds one server item's template id, display data and bookkeeping, parsed from either a message
 * list entry or a search result. Both parse paths return null for a null item and for a null or
 * empty id, logging the latter, and both stamp lastUseTime with the current time. Only the message
 * path fills actionUrl and orderCode; only the search path fills flag.
 */
package com.android.leanhub.data.template

import com.android.leanhub.api.message.MessageListResp
import com.android.leanhub.api.search.SearchResultResp
import com.ej.common.LogAgent

class TemplateData(val id: String) {
    var actionUrl: String? = null // 跳转url
    var showData: String? = null //自定义展示数据
    var templateId: String? = null //自定义模板id
    var orderCode: Long = 0//排序编号
    var lastUseTime: Long = 0//上次使用时间
    var needLogin: Boolean = false
    var flag: Int = 0

    companion object {
        internal fun parse(item: MessageListResp.ListBean?): TemplateData? {
            if (item == null) return null
            val messageId = item.message_id
            if (messageId.isNullOrEmpty()) {
                LogAgent.e("NetException", "message_id is null")
                return null
            }
            return TemplateData(messageId).apply {
                actionUrl = item.pass_url
                templateId = item.template_id
                showData = item.show_data
                orderCode = item.order_code
                // lastUseTime records when the item was parsed, not a value from the response.
                lastUseTime = System.currentTimeMillis()
            }
        }

        internal fun parse(item: SearchResultResp.ResultsBean?): TemplateData? {
            if (item == null) return null
            val id = item.id
            // The search result's id serves as the object's id here, though the log text still
            // names message_id.
            if (id.isNullOrEmpty()) {
                LogAgent.e("NetException", "message_id is null")
                return null
            }
            // Search results leave actionUrl null and needLogin false.
            return TemplateData(id).apply {
                templateId = item.template_id
                showData = item.show_data
                flag = item.flag
                lastUseTime = System.currentTimeMillis()
            }
        }
    }
}
