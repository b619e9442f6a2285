/*
 * Holds video-only search results in a cache fetched from VideoCacheManager under a fixed name,
 * and tags each video for the search list layout. Setting a new search key clears earlier results,
 * and paging runs through a TurnPager.
 */
package com.android.leanhub.control.search

import com.android.leanhub.base.TurnPager
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager

class VideoSearchCache(cacheName: String, ds: CacheDataSource<VideoBean>) :
    CommonVideoCache(cacheName, ds) {


    companion object {

        val INSTANCE: VideoSearchCache
            get() {
                // The cast throws if the manager holds another cache type under this name.
                return VideoCacheManager.INSTANCE.getCache("video-search-cache") as VideoSearchCache
            }

    }

    private var mLastSearchKey: String? = null

    override fun processData(bean: VideoBean) {
        bean.addItemType(AdapterItemType.VideoSearchItem.typeCode, "search-template-group")
    }

    override fun save(bean: VideoBean) {
    }

    override fun createPager(): IPager = TurnPager(this)

    internal var searchKey: String?
        set(v) {
            // Every set after the first clears the data, even with the same key: setting "cat"
            // twice empties the cache on the second set.
            if (mLastSearchKey != null) {
                clearData()
            }
            mLastSearchKey = v
        }
        get() = mLastSearchKey

    override val totalCount: Int
        get() {
            val tp = pager() as TurnPager
            // Uses the base count while the pager has no total above zero.
            return if (tp.totalCount > 0) {
                tp.totalCount
            } else {
                super.totalCount
            }
        }
}
