/*
 * Caches followed-topic messages. processData points each MessageBean's actionUrl at the video
 * list for its itemId and tags it as a ThemeMessageItem. save stores nothing and paging goes
 * through TurnPageHolder. The shared instance is held by MessageCacheManager under
 * "follow-theme-message".
 */
package com.android.leanhub.control.theme

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.MessageCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.message.MessageBean
import com.android.leanhub.path.VideoPathHelper
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache

class ThemeMessageCache(name: String, ds: CacheDataSource<MessageBean>)
    : ListDataCache<MessageBean>(name, ds) {

    override fun processData(bean: MessageBean) {
        bean.actionUrl = VideoPathHelper.pathThemeVideoList(bean.itemId)
        bean.addItemType(AdapterItemType.ThemeMessageItem.typeCode)
    }

    override fun save(bean: MessageBean) {

    }

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }

    companion object {
        /**
         * Typed only as ListDataCache, so callers that need TurnPageHolder must cast the pager.
         */
        val INSTANCE: ListDataCache<MessageBean>
            get() = MessageCacheManager.INSTANCE.getCache("follow-theme-message")
    }
}
