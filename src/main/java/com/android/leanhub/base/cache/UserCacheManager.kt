/*
 * Shared manager that picks the user cache class by key: CacheUser builds a UserCache, MimeFollow
 * builds a MineFollowCache, and any other key builds a FollowCache.
 */
package com.android.leanhub.base.cache

import com.android.leanhub.control.follow.FollowCache
import com.android.leanhub.control.follow.MineFollowCache
import com.android.leanhub.control.user.UserCache
import com.android.leanhub.data.user.UserBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.ListCacheManager
import com.eg.common.ui.cache.ListDataCache

class UserCacheManager:ListCacheManager<UserBean>() {
    companion object{
        val INSTANCE = UserCacheManager()

        /**
         * These exact strings are matched in createLayerListCache, and a caller passing any other
         * string gets a FollowCache.
         */
        const val CacheUser = "user-cache"

        const val MimeFollow = "follow-mime-cache"

    }

    override fun createLayerListCache(
        key: String,
        ds: CacheDataSource<UserBean>
    ): ListDataCache<UserBean> {
       return when(key){

           CacheUser->{
               UserCache(key, ds)
           }

           MimeFollow->{
               MineFollowCache(key, ds)
           }
           else->{
               FollowCache(key,ds)
           }
        }
    }
}
