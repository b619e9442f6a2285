/*
 * Keeps one comment cache manager per video id in a shared map. Each manager creates layered
 * comment caches whose display list places the replies of each expanded comment right after that
 * comment. A layer gets its owning manager at construction, so it can reach the reply layer of any
 * comment. get and remove hold the same lock, so a lookup and a removal for the same video cannot
 * interleave.
 */
package com.android.leanhub.control.comment

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.CommentBean
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListCacheManager
import com.eg.common.ui.cache.ListDataCache

class CommentCacheManager private constructor(private val videoId: String) :
    ListCacheManager<CommentBean>() {

    /**
     * One layer of comments. It keeps the owning manager so fillShowList can pull in the reply
     * layer keyed by an expanded comment's itemId.
     */
    private class LayerCommentCache(
        key: String,
        private val parentCache: ListCacheManager<CommentBean>,
        ds: CacheDataSource<CommentBean>
    ) : ListDataCache<CommentBean>(key, ds) {

        override fun save(bean: CommentBean) {
        }

        override fun fillShowList(showList: MutableList<ItemBean>) {
            for (id in mDataList) {
                // Ids whose bean is no longer found are skipped, so they leave no gap in the show
                // list.
                val bean = getItemBean(id) ?: continue
                showList.add(bean)
                if (bean.isExpand) {
                    // expanded comments show their replies right below them
                    val cache = parentCache.getCache(bean.itemId)
                    // The reply layer's show list is rebuilt before it is copied, so it matches
                    // that layer's current data.
                    cache.buildShowList()
                    var l = cache.showListData
                    showList.addAll(l)
                }
            }
        }

        override fun processData(bean: CommentBean) {
            // Every bean processed by a layer is tagged with the Comment item type.
            bean.addItemType(AdapterItemType.Comment.typeCode)
        }

        override fun createPager(): IPager {
            return TurnPageHolder(this)
        }
    }

    var totalCount = 0
    override fun createLayerListCache(
        key: String,
        ds: CacheDataSource<CommentBean>
    ): ListDataCache<CommentBean> {
        return LayerCommentCache(key, this, ds)
    }

    companion object {
        private val map = HashMap<String, CommentCacheManager>()
        private val lockObj = Any()
        /**
         * Returns the existing manager for vid, or creates and registers one, so repeated calls
         * with one id share a single instance.
         */
        fun get(vid: String): CommentCacheManager {
            synchronized(lockObj) {
                val cache = map[vid] ?: CommentCacheManager(vid)
                map[vid] = cache
                return cache
            }
        }

        fun remove(vid: String) {
            synchronized(lockObj) {
                if (map.containsKey(vid)) {
                    // The manager is cleared before it is dropped, and a later get builds a new
                    // one for that id.
                    map[vid]?.clear()
                    map.remove(vid)
                }
            }
        }
    }
}
