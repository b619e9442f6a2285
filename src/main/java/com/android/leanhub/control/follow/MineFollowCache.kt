/*
 * Keeps the friend and followed sections in their own FollowCache instances and merges them into
 * one show list, with a header that opens and closes each section and a hint row for an empty
 * friend list. The loader reads the header states and section counts, through changedHolder, to
 * map merged-list positions onto one section. Entries are tagged with a follow item type and are
 * never saved.
 */
package com.android.leanhub.control.follow

import com.android.leanhub.base.cache.CommonUserCache
import com.android.leanhub.base.cache.UserCacheManager
import com.android.leanhub.biz.R
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.user.FollowHintBean
import com.android.leanhub.data.user.FollowTitleBean
import com.android.leanhub.data.user.UserBean
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.ej.common.cache.AppContext

class MineFollowCache(cacheName: String, ds: CacheDataSource<UserBean>) :
    CommonUserCache(cacheName, ds) {

    companion object {

        const val API = "/user/api/v1/friends"
        const val FollowCacheName = "mime_followed"
        const val FriendCacheName = "mime_friend"

        /**
         * Looked up by key and cast on every access, so that key must be registered with a
         * MineFollowCache.
         */
        val INSTANCE: MineFollowCache
            get() {
                val cache = UserCacheManager.INSTANCE.getCache("follow-mime-cache")
                return cache as MineFollowCache
            }
    }

    internal val followedCache = FollowCache.getCache(FollowCacheName)

    internal val friendCache = FollowCache.getCache(FriendCacheName)

    /**
     * The followed section starts expanded and the friend section starts collapsed.
     */
    private val followedHeader = FollowTitleBean(FollowCacheName).apply {
        title = AppContext.INSTANCE.getString(R.string.followed)
        isExpand = true
        dataType = FollowCacheName
    }

    internal val friendHeader = FollowTitleBean(FriendCacheName).apply {
        title = AppContext.INSTANCE.getString(R.string.follow_friend)
        isExpand = false
        dataType = FriendCacheName
    }

    private val noFriendHint = FollowHintBean("no_friend_hint").apply {
        hint = AppContext.INSTANCE.getString(R.string.no_friend_hint)
    }

    /**
     * With friends expanded and 3 friends loaded, a followed-list end of 10 becomes 5. With
     * friends collapsed, it becomes 8.
     */
    internal fun changedHolder(holder: ListHolder, type: String) {
        // For friends, start and end both become end minus 1, which removes the friend header row.
        when (type) {
            FriendCacheName -> {
                holder.start = holder.end - 1
                holder.end = holder.end - 1
            }
            FollowCacheName -> {
                // For followed, both headers are subtracted, plus the friend rows when that
                // section is open; coerceAtLeast(1) counts the hint row that stands in for an
                // empty friend list.
                holder.start = holder.start - if (friendHeader.isExpand) friendCache.currentCount.coerceAtLeast(1) + 2 else 2
                holder.end = holder.end - if (friendHeader.isExpand) friendCache.currentCount.coerceAtLeast(1) + 2 else 2
            }
        }
    }

    override fun save(bean: UserBean) {
        // entries of this cache are not persisted
    }

    /**
     * Tags each stored user with the follow item type under this cache's name.
     */
    override fun processData(bean: UserBean) {
        bean.addItemType(AdapterItemType.UserFollow.typeCode, cacheName)
    }

    /**
     * Rows come in this order: friend header, then the friends or the no-friend hint when open,
     * then the followed header, then the followed users when open. A closed section keeps only its
     * header.
     */
    override fun fillShowList(showList: MutableList<ItemBean>) {
        showList.add(friendHeader)
        if (friendHeader.isExpand) {
            if (friendCache.currentCount > 0) {
                showList.addAll(friendCache.showListData)
            } else {
                showList.add(noFriendHint)
            }
        }
        showList.add(followedHeader)
        if (followedHeader.isExpand) {
            showList.addAll(followedCache.showListData)
        }
    }

    /**
     * Both section caches are emptied as well, so each section stays empty until it is loaded
     * again.
     */
    override fun clearData() {
        super.clearData()
        followedCache.clearData()
        friendCache.clearData()
    }
}
