/*
 * Keeps search results in a process-wide singleton list cache and copies video results into
 * secondary caches held by VideoCacheManager. One vertical video cache, named by the current
 * searchKey, receives every VideoBean merged into the result list. Each user result gets its own
 * horizontal cache, named from its key and the search key. clearData removes all of these from the
 * manager along with the list data. Paging runs through a TurnPager, whose total is used as
 * totalCount.
 */
package com.android.leanhub.control.search

import com.android.leanhub.base.TurnPager
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache

class SearchCache private constructor() :
    ListDataCache<ItemBean>("search-result-cache", CacheDataSource<ItemBean>()) {

    private var mVideoCache: CommonVideoCache? = null
    internal var searchKey: String? = null
    private var pageKey: String? = null

    /**
     * Returns null while no searchKey is set. Otherwise it looks the cache up once and keeps it
     * until clearData.
     */
    private fun getVVideoCache(): CommonVideoCache? {
        val sk = searchKey
        if (sk != null) {
            val cc = mVideoCache ?: (VideoCacheManager.INSTANCE.getCache(sk) as CommonVideoCache)
            mVideoCache = cc
            return cc
        }
        return null
    }

    private val hVideoCaches = HashMap<String, CommonVideoCache>()

    fun getHVideoCache(key: String): CommonVideoCache {
        // For key "42" and searchKey "cat" the name is "search-h-42-cat". Each cache is recorded
        // so that clearData can remove it.
        val cacheName = "search-h-$key-${searchKey}"
        val v = VideoCacheManager.INSTANCE.getCache(cacheName) as CommonVideoCache
        hVideoCaches[v.cacheName] = v
        return v
    }

    override fun mergeBean(dest: ItemBean, from: ItemBean?) {
        super.mergeBean(dest, from)
        if (dest is VideoBean) {
            getVVideoCache()?.addData(dest)
        }
    }

    override fun processData(bean: ItemBean) {
    }

    override fun save(bean: ItemBean) {
    }

    override fun createPager(): IPager = TurnPager(this)


    companion object {

        private var cache: SearchCache? = null

        val INSTANCE: SearchCache
            get() {
                val result = cache ?: SearchCache()
                cache = result
                return result
            }

    }

    override fun clearData() {
        super.clearData()
        val iter = hVideoCaches.values.iterator()
        while (iter.hasNext()) {
            val c = iter.next()
            VideoCacheManager.INSTANCE.removeCache(c.cacheName)
        }
        VideoCacheManager.INSTANCE.removeCache(getVVideoCache()?.cacheName)
        hVideoCaches.clear()
        mVideoCache = null
        pageKey = null
    }

    override fun clear() {
        super.clear()
        // Dropping the singleton makes the next INSTANCE access build a fresh SearchCache.
        cache = null
    }

    override val totalCount: Int
        get() {
            return (pager() as TurnPager).totalCount
        }

}
