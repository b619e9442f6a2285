/*
 * Hands out ListDataCache instances by name, and all of them share one CacheDataSource, so an item
 * id resolves to the same stored bean in every list. getCache builds a missing list through the
 * subclass factory, registers it and gives it a weak back-reference, which the list later uses to
 * detach itself. removeCache and clear empty the lists, which releases their references in the
 * shared store.
 */
package com.eg.common.ui.cache

import com.eg.common.ui.adapter.ItemBean
import java.lang.ref.WeakReference

abstract class ListCacheManager<T : ItemBean> {
    private val mLock = Any()

    private val dataSource = CacheDataSource<T>()

    private val mapLayerCache: MutableMap<String, ListDataCache<T>> = HashMap()

    protected abstract fun createLayerListCache(key: String, ds: CacheDataSource<T>): ListDataCache<T>

    fun getCache(key: String): ListDataCache<T> {
        synchronized(mLock) {
            var cache: ListDataCache<T>? = mapLayerCache[key]
            if (cache == null) {
                cache = createLayerListCache(key, dataSource)
            }
            // The back-reference is set again on every lookup, including for an existing cache. It
            // is weak, so a list does not hold the manager strongly.
            cache.parent = WeakReference<ListCacheManager<T>>(this)
            mapLayerCache[key] = cache
            return cache
        }
    }

    fun removeCache(key: String?) {
        synchronized(mLock) {
            if (mapLayerCache.containsKey(key)) {
                val cache = mapLayerCache[key]
                cache?.clearData()
                mapLayerCache.remove(key)
            }
        }
    }

    fun containsKey(key: String): Boolean {
        return dataSource.containsKey(key)
    }

    fun getItemBean(id: String?): T? {
        return if (id != null) {
            return dataSource.get(id)
        } else null
    }

    fun clear() {
        for (cache in mapLayerCache.values) {
            cache.clearData()
        }
        mapLayerCache.clear()
        dataSource.clear()
    }

    internal fun detach(cache: ListDataCache<T>) {
        if (mapLayerCache.containsKey(cache.cacheName)) {
            mapLayerCache.remove(cache.cacheName)
        }
    }

}
