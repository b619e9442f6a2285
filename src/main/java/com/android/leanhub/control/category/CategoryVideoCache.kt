/*
 * Holds the videos of one category and a list of recommended uploaders, and builds the list shown
 * for them. That list is one horizontal-scrolling row of uploaders, if there are any, followed by
 * the videos laid out by CommonVideoCache. Instances come from VideoCacheManager through getCache,
 * which records each key so that clear can remove them.
 */
package com.android.leanhub.control.category

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.base.cache.CommonVideoCache
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.HScrollBean
import com.android.leanhub.data.user.UpperBean
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager

class CategoryVideoCache(
    cacheName: String,
    ds: CacheDataSource<VideoBean>,
) : CommonVideoCache(cacheName, ds) {

    companion object {
        /**
         * Records every key passed to getCache, so clear can remove those caches from
         * VideoCacheManager.
         */
        private val typeSets = HashSet<String>()
        fun getCache(key: String): CategoryVideoCache {
            typeSets.add(key)
            // The cast requires the manager to hold a CategoryVideoCache under this key.
            return VideoCacheManager.INSTANCE.getCache(key) as CategoryVideoCache
        }

        fun clear() {
            typeSets.forEach {
                VideoCacheManager.INSTANCE.removeCache(it)
            }
        }
    }

    override fun processData(bean: VideoBean) {
        super.processData(bean)
        // Each video is also tagged as a VideoPlayPeekItem under this cache's name.
        bean.addItemType(AdapterItemType.VideoPlayPeekItem.typeCode, cacheName)
    }

    private val upList = ArrayList<UpperBean>()

    override fun save(bean: VideoBean) {
        //分类视频不保存
    }

    fun addUpper(bean: UpperBean) {
        bean.addItemType(AdapterItemType.UserHScrolling.typeCode)
        upList.add(bean)
    }

    val hasUpper: Boolean
        get() = upList.size > 0

    override fun createPager(): IPager {
        return TurnPageHolder(this)
    }

    override fun fillShowList(showList: MutableList<ItemBean>) {
        // All uploaders go into a single HScrollBean, which is placed ahead of the videos that
        // super adds.
        if (upList.size > 0) {
            val s = HScrollBean("h-scrolling-$cacheName")
                .apply {
                    addItemType(AdapterItemType.HScrolling.typeCode)
                }
            upList.forEach {
                s.getHScrollListData().add(it)
            }
            showList.add(s)
        }
        super.fillShowList(showList)
    }

    /**
     * Emptying upList as well lets CategoryVideoLoader.loadTopUpper fetch the uploaders again,
     * since it skips the request while hasUpper is true.
     */
    override fun clearData() {
        super.clearData()
        upList.clear()
    }
}
