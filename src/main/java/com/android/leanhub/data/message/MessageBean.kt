/*
 * Base for message list items. copyData takes routing and ordering fields from template data,
 * eventMap links event keys to route URLs that navigation opens, and createTime formats dateTime.
 */
package com.android.leanhub.data.message

import com.android.leanhub.data.template.TemplateData
import com.android.leanhub.utils.formatDate
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.router.Router

open class MessageBean(itemId: String) : ItemBean(itemId) {
    var actionUrl: String? = null
        internal set
    var needLogin = false
        internal set
    internal var lastUseTime = 0L
    internal var dateTime = 0L
    internal var templateId: String? = null
    internal var orderCode = 0L

    internal val eventMap = HashMap<String, String?>()

    fun createTime(accurate: Boolean) = formatDate(dateTime, accurate)

    /**
     * 执行触发的事件
     */
    fun navigation(key: String) {
        // A key that is absent, or that maps to null, does nothing.
        val eventUrl = eventMap[key]
        if (eventUrl != null) {
            Router(eventUrl).navigation()
        }
    }

    internal fun copyData(data: TemplateData) {
        this.actionUrl = data.actionUrl
        this.needLogin = data.needLogin
        this.lastUseTime = data.lastUseTime
        this.templateId = data.templateId
        this.orderCode = data.orderCode
    }

    /**
     * Only lastUseTime is taken from another MessageBean here; subclasses copy their own fields
     * after calling this.
     */
    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)
        if (item is MessageBean) {
            lastUseTime = item.lastUseTime
        }
    }

    companion object {
        const val KeyId = "message_id"
        const val ActionTypeUser: String = "action-go-to-user-detail"
    }
}
