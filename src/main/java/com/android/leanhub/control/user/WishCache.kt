package com.android.leanhub.control.user

import com.android.leanhub.base.TurnPager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.user.WishBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache

/**
 * The channels of one wish list, paged by page number; nothing is kept on disk.
 */
class WishCache private constructor(cacheName: String) :
    ListDataCache<WishBean>(cacheName, CacheDataSource<WishBean>()) {

    internal var searchKey: String? = null

    override fun processData(bean: WishBean) {
        bean.addItemType(AdapterItemType.Wish.typeCode)
    }

    override fun save(bean: WishBean) {
    }

    override fun createPager(): IPager = TurnPager(this)

    companion object {
        /** The caller's wishes. */
        val pool = WishCache("wish-pool-cache")

        /** The channels found for the last query. */
        val result = WishCache("wish-result-cache")
    }
}
