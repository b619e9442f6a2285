/*
 * Fills ActivityMessageCache from the notify endpoint and hands the cache's show list to the
 * caller. load rebuilds and reports the list at once. When the user is logged in, it also starts a
 * paged server request; when logged out, it empties the cache first. In the requestCatching
 * callback, each server item is parsed into TemplateData. The item's template data class then
 * turns it into an ActivityMessageBean, and the pager is updated from the response's page data.
 */
package com.android.leanhub.control.message

import com.android.leanhub.api.message.MessageCircleImageData
import com.android.leanhub.api.message.MessageListResp
import com.android.leanhub.api.message.MessageSquareImageData
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.message.ActivityMessageBean
import com.android.leanhub.data.template.TemplateData
import com.android.leanhub.data.template.TemplateManager
import com.android.leanhub.rpc.RequestBean
import com.ej.common.ORMapping
import com.ej.net.biz.ICatchListener

class ActivityMessageLoader : BaseExecutor() {
    fun load(holder: ListHolder, callback: DataRequestCallback) {
        ActivityMessageCache.INSTANCE.let { cache->
            if (DataCache.INSTANCE.isLogin()) {
                loadFromServer(holder, callback)
            } else {
                // When logged out, the cache is cleared before buildShowList, so the reported list
                // holds only the login prompt and padding items.
                cache.clearData()
            }
            cache.buildShowList()
            callback.invoke(cache.showListData, ListCallbackArgs(holder).apply {
                template = cache.cacheName
            })
        }
    }

    private fun loadFromServer(holder: ListHolder, callback: DataRequestCallback) {
        ActivityMessageCache.INSTANCE.let { cache->
            val pager = cache.pager() as TurnPageHolder
            // The lambda passed to hasNextPage reports the current show list. The request below is
            // built only when hasNextPage returns true.
            if (pager.hasNextPage(holder) {
                        callback.invoke(cache.showListData, ListCallbackArgs(holder).apply {
                            template = cache.cacheName
                        })
                    }) {
                val input = RequestBean<MessageListResp>()
                val buffer = StringBuffer()
                // The page parameter comes from the pager's turnPageArgs.
                addParams(buffer, "page", pager.turnPageArgs)
                input.inputData = buffer
                input.apiName = "/user/api/v1/notify"
                input.method = RequestBean.RequestMethod.GET
                input.clsResponse = MessageListResp::class.java
                requestCatching(input, holder.listener as ICatchListener) {
                    _, it->
                    if (holder.isRefreshOperate) {
                        cache.clearData()
                    }
                    it?.let {
                        val list = it.list
                        for (b in list) {
                            // Items that TemplateData.parse cannot read, returned as null, are
                            // skipped.
                            val t = TemplateData.parse(b)
                            if (t!=null) {
                                parseMessageItem(t, cache)
                            }
                        }
                        // The pager gets the raw list size, which counts items that were skipped
                        // while parsing.
                        pager.parse(it.page, list.size)
                    }
                }
            }
        }
    }

    private fun parseMessageItem(t: TemplateData, cache: ActivityMessageCache) {
        // Items with an unknown template are dropped. Only data that converts to
        // MessageCircleImageData or MessageSquareImageData becomes a bean; any other data class is
        // dropped.
        val tm = TemplateManager.getTemplate(t.templateId)
        if (tm!=null) {
            var bean: ActivityMessageBean? = null
            val dataObject = ORMapping.convertToObject(
                    t.showData, tm.dataClass)
            if (dataObject is MessageCircleImageData) {
                bean = ActivityMessageBean(t.id)
                bean.parse(t, dataObject)
            } else if (dataObject is MessageSquareImageData) {
                bean = ActivityMessageBean(t.id)
                bean.parse(t, dataObject)
            }
            if (bean!=null) {
                cache.addData(bean)
            }
        }
    }

}
