/*
 * Shared manager that answers every key with a new ThemeCache, so all theme lists use one cache
 * type and differ only by key.
 */
package com.android.leanhub.base.cache

import com.android.leanhub.control.theme.ThemeCache
import com.android.leanhub.data.video.ThemeBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.ListCacheManager
import com.eg.common.ui.cache.ListDataCache

class ThemeCacheManager:ListCacheManager<ThemeBean>() {
    companion object{
        val INSTANCE = ThemeCacheManager()
    }

    override fun createLayerListCache(
        key: String,
        ds: CacheDataSource<ThemeBean>
    ): ListDataCache<ThemeBean> {
        return ThemeCache(key, ds)
    }
}
