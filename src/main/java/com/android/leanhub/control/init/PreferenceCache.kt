/*
 * Keeps a lazily created singleton list cache of preference items that puts two fixed header rows,
 * a title and a hint, ahead of the cached items whenever the show list is filled. Each added item
 * is tagged as a selectable preference row in processData, save does nothing, and clear drops the
 * singleton so the next INSTANCE read builds a fresh cache.
 */
package com.android.leanhub.control.init

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.biz.R
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.init.PreferenceBean
import com.android.leanhub.data.init.PreferenceTitleBean
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListDataCache
import com.ej.common.cache.AppContext

class PreferenceCache private constructor(): ListDataCache<PreferenceBean>("preference", CacheDataSource()) {

    /**
     * Header rows built once in init from string resources and prepended to every show list.
     */
    private val titleList = ArrayList<ItemBean>()

    init {
        var bean = PreferenceTitleBean("title")
        bean.showText = AppContext.INSTANCE.getString(R.string.preference_title)
        bean.addItemType(AdapterItemType.PreferenceTitle.typeCode)
        titleList.add(bean)

        bean = PreferenceTitleBean("hint")
        bean.showText = AppContext.INSTANCE.getString(R.string.preference_hint)
        bean.addItemType(AdapterItemType.PreferenceHint.typeCode)
        titleList.add(bean)
    }
    override fun save(bean: PreferenceBean) {

    }

    override fun createPager(): IPager {
        return TurnPageHolder(this, false)
    }

    override fun processData(bean: PreferenceBean) {
        bean.addItemType(AdapterItemType.PreferenceSelected.typeCode)
    }

    override fun fillShowList(showList: MutableList<ItemBean>) {
        // The headers are added first so the title and hint rows sit above the items the
        // superclass appends.
        showList.addAll(titleList)
        super.fillShowList(showList)
    }

    companion object {
        private var mCache: PreferenceCache? = null
        val INSTANCE: PreferenceCache
                get() {
                // Creates the cache on first access, or again after clear has set mCache back to
                // null.
                val cache = mCache ?: PreferenceCache()
                mCache = cache

                return cache
            }
    }

    override fun clear() {
        // Resetting the holder before the superclass clear means the next INSTANCE read returns a
        // new cache with freshly built header rows.
        mCache = null
        super.clear()
    }
}
