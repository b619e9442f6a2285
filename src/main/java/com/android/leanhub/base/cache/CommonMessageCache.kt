/*
 * Message list cache that, before display, turns each holder bean's raw data into the object type
 * its template names and tags the bean with that template's view type.
 */
package com.android.leanhub.base.cache

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.control.message.MessageHelper
import com.android.leanhub.data.message.MessageBean
import com.android.leanhub.data.message.MessageHolderBean
import com.android.leanhub.data.template.TemplateManager
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache
import com.ej.common.ORMapping

open class CommonMessageCache(cacheName: String, ds: CacheDataSource<MessageBean>) :
    ListDataCache<MessageBean>(cacheName, ds) {
    override fun processData(bean: MessageBean) {

        (bean as? MessageHolderBean)?.let {
            TemplateManager.getTemplate(it.templateId)?.let { tmp ->
                // 对数据进行第二次转存
                it.messageObject = ORMapping.convertToObject(it.showData, tmp.dataClass)

                bean.addItemType(tmp.itemType?.typeCode ?: 0)
            }

            MessageHelper.messageTypeAction(it)
        }
    }

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }

    override fun save(bean: MessageBean) {

    }
}
