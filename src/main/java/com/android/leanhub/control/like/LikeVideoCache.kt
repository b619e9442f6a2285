/*
 * Gives typed access to the liked-video cache that VideoCacheManager holds under the LikeVideo
 * type; the cast throws if that entry is not a CommonVideoCache.
 */
package com.android.leanhub.control.like

import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.path.VideoType

object LikeVideoCache {
    val INSTANCE: CommonVideoCache
        get() {
            val cache = VideoCacheManager.INSTANCE.getCache(VideoType.LikeVideo.type)
            return cache as CommonVideoCache
        }
}
