/*
 * Base class for user list caches that supplies only the pager, a TurnPageHolder bound to this
 * cache, and leaves the rest of the behavior to subclasses.
 */
package com.android.leanhub.base.cache

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.data.user.UserBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache

abstract class CommonUserCache(cacheName:String,ds: CacheDataSource<UserBean>):ListDataCache<UserBean>(cacheName,ds){

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }
}
