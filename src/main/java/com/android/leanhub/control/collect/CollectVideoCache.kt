/*
 * Exposes the shared favorites video cache, fetched from VideoCacheManager on every access under
 * the CollectVideo type and cast to CommonVideoCache.
 */
package com.android.leanhub.control.collect

import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.path.VideoType

object CollectVideoCache {
    val INSTANCE: CommonVideoCache
        get() = VideoCacheManager.INSTANCE.getCache(
            VideoType.CollectVideo.type
        ) as CommonVideoCache
}
