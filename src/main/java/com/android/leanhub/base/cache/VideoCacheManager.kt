/*
 * Shared manager that chooses a video cache class by key. It compares the key against the
 * VideoType keys and then two local constants, in order, so the first match wins. Collect, theme
 * and like keys share CommonVideoCache, while history, home, followed-up, My and Search each get
 * their own class.
 */
package com.android.leanhub.base.cache

import com.android.leanhub.control.category.CategoryVideoCache
import com.android.leanhub.control.history.HistoryVideoCache
import com.android.leanhub.control.home.HomeVideoCache
import com.android.leanhub.control.login.MyVideoCache
import com.android.leanhub.control.search.VideoSearchCache
import com.android.leanhub.control.video.FollowedUpperVideoCache
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.path.VideoType
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.ListCacheManager
import com.eg.common.ui.cache.ListDataCache

class VideoCacheManager private constructor():ListCacheManager<VideoBean>() {
    companion object{
        val INSTANCE = VideoCacheManager()

        /**
         * These keys are for the personal and search lists and are checked only after all
         * VideoType keys.
         */
        const val My = "my-video"
        const val Search = "video-search-cache"
    }
    override fun createLayerListCache(key: String, ds: CacheDataSource<VideoBean>): ListDataCache<VideoBean> {
       return if (key == VideoType.CollectVideo.type){
            CommonVideoCache(key,ds)
        }else if (key == VideoType.ThemeVideo.type){
            CommonVideoCache(key,ds)
        }else if (key == VideoType.LikeVideo.type){
            CommonVideoCache(key,ds)
        }else if (key == VideoType.History.type){
            HistoryVideoCache(key,ds)
        }else if (key == VideoType.Home.type){
            HomeVideoCache(key,ds)
        }else if (key == VideoType.FollowUpVideo.type){
            FollowedUpperVideoCache(key,ds)
        }else if (key == My){
           MyVideoCache(key,ds)
        }else if (key == Search){
           VideoSearchCache(key,ds)
        }else{
            // Any key not matched above ends up with a CategoryVideoCache.
            CategoryVideoCache(key, ds)
        }
    }
}
