/*
 * Holds an activity message's unread count, icon, title, content and time. parse fills these from
 * either circle-image or square-image message data after copying the shared template fields, and
 * mergeBean carries them over from another ActivityMessageBean.
 */
package com.android.leanhub.data.message

import com.android.leanhub.api.message.MessageCircleImageData
import com.android.leanhub.api.message.MessageSquareImageData
import com.android.leanhub.data.template.TemplateData
import com.eg.common.ui.adapter.ItemBean

class ActivityMessageBean(itemId: String) : MessageBean(itemId) {
    var unRead = 0
        internal set
    var icon: String? = null
        internal set
    var title: String? = null
        internal set
    var content: String? = null
        internal set

    /**
     * Ignores code and always calls openRefresh instead of the inherited close behaviour.
     */
    override fun closeRefresh(code: Int) {
        super.openRefresh()
    }

    internal fun parse(data: TemplateData, bean: MessageCircleImageData) {
        copyData(data)
        title = bean.tit
        icon = bean.icon
        content = bean.content
        unRead = bean.unread_num
        // notify_time becomes dateTime, which createTime formats for display.
        dateTime = bean.notify_time
    }

    internal fun parse(data: TemplateData, bean: MessageSquareImageData) {
        copyData(data)
        title = bean.tit
        icon = bean.icon
        content = bean.content
        unRead = bean.unread_num
        dateTime = bean.notify_time
    }

    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)
        if (item is ActivityMessageBean) {
            title = item.title
            icon = item.icon
            content = item.content
            unRead = item.unRead
            dateTime = item.dateTime
        }
    }
}
