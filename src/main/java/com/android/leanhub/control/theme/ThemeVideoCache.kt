/*
 * Gives access to the shared theme video cache. It is looked up from VideoCacheManager by the
 * ThemeVideo type on every read and cast to CommonVideoCache.
 */
package com.android.leanhub.control.theme

import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.path.VideoType

object ThemeVideoCache {
    val INSTANCE: CommonVideoCache get() {
        return VideoCacheManager.INSTANCE.getCache(VideoType.ThemeVideo.type) as CommonVideoCache
    }
}
