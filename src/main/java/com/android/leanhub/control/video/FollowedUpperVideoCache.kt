/*
 * Holds the followed-upper video list as a CommonVideoCache whose save step does nothing. Each
 * processed bean is also tagged with the peek item type under this cache's name. Paging goes
 * through a TurnPageHolder, and the shared instance is looked up from VideoCacheManager by the
 * FollowUpVideo type.
 */
package com.android.leanhub.control.video

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.path.VideoType
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager

class FollowedUpperVideoCache(cacheName: String, ds: CacheDataSource<VideoBean>) : CommonVideoCache(cacheName, ds) {

    companion object {
        /**
         * This is fetched again on every read rather than stored. The cast throws if the manager
         * holds a different cache type under that key.
         */
        val INSTANCE: CommonVideoCache
            get() = VideoCacheManager.INSTANCE.getCache(VideoType.FollowUpVideo.type) as CommonVideoCache

    }

    override fun save(bean: VideoBean) {
        // intentionally not persisted
    }

    override fun processData(bean: VideoBean) {
        super.processData(bean)
        bean.addItemType(AdapterItemType.VideoPlayPeekItem.typeCode, cacheName)
    }

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }
}
