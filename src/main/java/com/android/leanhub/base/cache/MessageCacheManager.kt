/*
 * Shared manager that builds a message cache per key: the key "follow-theme-message" gets a
 * ThemeMessageCache, and every other key falls back to CommonMessageCache.
 */
package com.android.leanhub.base.cache

import com.android.leanhub.control.theme.ThemeMessageCache
import com.android.leanhub.data.message.MessageBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.ListCacheManager
import com.eg.common.ui.cache.ListDataCache

class MessageCacheManager:ListCacheManager<MessageBean>() {
    companion object{

        val INSTANCE = MessageCacheManager()
    }
    override fun createLayerListCache(
        key: String,
        ds: CacheDataSource<MessageBean>
    ): ListDataCache<MessageBean> {
        return when(key){
            "follow-theme-message"->{
                ThemeMessageCache(key, ds)
            }
            else->{
                CommonMessageCache(key, ds)
            }
        }
    }
}
