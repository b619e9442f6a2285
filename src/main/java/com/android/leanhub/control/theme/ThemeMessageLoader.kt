/*
 * Loads pages of followed-topic messages into ThemeMessageCache and reports its show list to a
 * callback. load first asks the TurnPageHolder pager whether another page exists. If it does, load
 * requests "topicSubscribe" details with the page args and handles the reply: it clears the cache
 * on refresh, turns each template into a ThemeMessageBean via parseMessageItem, updates the page
 * state and rebuilds the show list.
 */
package com.android.leanhub.control.theme

import com.android.leanhub.api.message.DetailThemeMessage
import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.message.MessageDetailLoader
import com.android.leanhub.data.message.MessageBean
import com.android.leanhub.data.message.ThemeMessageBean
import com.android.leanhub.data.template.TemplateData
import com.android.leanhub.data.template.TemplateManager
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.ListDataCache
import com.ej.common.ORMapping
import com.ej.net.biz.ICatchListener

class ThemeMessageLoader : MessageDetailLoader() {

    fun load(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        val cache = ThemeMessageCache.INSTANCE
        (cache.pager() as TurnPageHolder).let { http ->
            if (!http.hasNextPage(holder) {
                    // Once there is no next page, the cached list is reported with an empty
                    // template, and load then returns.
                    val list = cache.showListData
                    callback(list, ListCallbackArgs(holder).apply { template = "" })
                }) {
                return
            }
            // args carries the cache name as its template and later the notice text; the request
            // below casts holder.listener to ICatchListener, which throws for any other type.
            val args = ListCallbackArgs(holder).apply { template = cache.cacheName }

            messageDetail(
                holder.listener as ICatchListener,
                "topicSubscribe",
                http.turnPageArgs
            ) { data ->
                if (holder.isRefreshOperate) {
                    // A refresh clears old entries before adding, so the new first page does not
                    // stack on top of previous rows.
                    cache.clearData()
                }
                val bf = cache.currentCount
                if (data != null) {
                    data.list.forEach {
                        TemplateData.parse(it)?.let { t ->
                            parseMessageItem(t, cache)
                        }
                    }

                    args.message = data.notice

                    // Page state advances from the response's page info and its item count.
                    http.parse(data.page, data.list.size)

                    cache.buildShowList()

                }
            }
            // Runs as soon as messageDetail returns, with whatever showListData holds at that
            // moment.
            callback(cache.showListData, args)
        }
    }

    private fun parseMessageItem(t: TemplateData, cache: ListDataCache<MessageBean>) {
        // Items whose template id is unknown are dropped.
        val tm = TemplateManager.getTemplate(t.templateId) ?: return
        val themeBinder = ORMapping.convertToObject(t.showData, tm.dataClass)

        // Only data mapped to DetailThemeMessage becomes a ThemeMessageBean; any other binder type
        // yields null and nothing is added.
        val theme = if (themeBinder is DetailThemeMessage) {
            ThemeMessageBean(t.id).let { msg ->
                msg.parse(t, themeBinder)
                msg
            }
        } else null

        theme?.let {
            cache.addData(it)
        }
    }
}
