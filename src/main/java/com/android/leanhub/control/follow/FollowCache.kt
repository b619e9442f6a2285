/*
 * Keeps the users shown in one follow list, looked up by key from the shared user cache manager.
 * Each user bean is tagged with the follow item type twice, once without a key and once under this
 * cache's name, and paging goes through a TurnPageHolder bound to this cache.
 */
package com.android.leanhub.control.follow

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonUserCache
import com.android.leanhub.base.cache.UserCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.user.UserBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager

class FollowCache(cacheName: String, ds: CacheDataSource<UserBean>) : CommonUserCache(cacheName, ds) {

    companion object {
        /**
         * The `as` cast throws if the cache registered under this key is not a FollowCache.
         */
        fun getCache(key: String) = UserCacheManager.INSTANCE.getCache(key) as FollowCache
    }

    override fun save(bean: UserBean) {

    }

    override fun processData(bean: UserBean) {
        bean.addItemType(AdapterItemType.UserFollow.typeCode)
        bean.addItemType(AdapterItemType.UserFollow.typeCode, cacheName)
    }

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }


}
