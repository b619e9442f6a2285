/*
 * Keeps one named, ordered list of item ids, with the beans stored in the shared CacheDataSource
 * under this cache's name as owner. addData places the id, merges the incoming bean into any bean
 * already stored for that id, runs processData, stores the result and can also save it.
 * buildShowList then resolves the ids to beans for display. idSets mirrors mDataList for fast
 * membership checks. Removing and clearing release this list's references in the shared store, and
 * the lazily created pager is cleared along with the data.
 */
package com.eg.common.ui.cache

import com.eg.common.ui.adapter.ItemBean
import java.lang.ref.WeakReference

abstract class ListDataCache<T : ItemBean>(val cacheName: String, private val ds: CacheDataSource<T>) {
    private var mPager: IPager? = null

    internal var parent: WeakReference<ListCacheManager<T>>? = null
    private val idSets = HashSet<String>()
    protected val mDataList = ArrayList<String>()
    private val mShowListData = ArrayList<ItemBean>()

    val showListData: List<ItemBean>
        get() {
            return mShowListData
        }

    val currentCount: Int
        get() = mDataList.size

    open val totalCount: Int
        get() = mDataList.size

    private fun containsKey(key: String): Boolean {
        return idSets.contains(key)
    }

    fun addData(bean: T, needSave: Boolean = true, index: Int = -1) {
        if (!containsKey(bean.itemId)) {
            // An id that is already present keeps its position. For a new id, the index is used
            // only inside the current list: with 5 ids, index 2 inserts at position 2, while -1 or
            // any index of 5 or more appends.
            if (index >= 0 && currentCount > index) {
                if (mDataList.contains(bean.itemId)) {
                    mDataList.remove(bean.itemId)
                }
                mDataList.add(index, bean.itemId)
            } else {
                mDataList.add(bean.itemId)
            }
            idSets.add(bean.itemId)
        }

        // If a bean is already stored under this id, possibly put there by another list that
        // shares the source, that instance is kept and the new bean is merged into it.
        var itemBean = getItemBean(bean.itemId)
        if (itemBean != null) {
            mergeBean(itemBean, bean)
        } else {
            itemBean = bean
            mergeBean(itemBean, null)
        }

        processData(itemBean)
        put(bean.itemId, itemBean)

        if (needSave) {
            save(itemBean)
        }
    }

    protected fun put(key: String, value: T) {
        ds.put(cacheName, key, value)
    }

    protected abstract fun processData(bean: T)

    protected abstract fun save(bean: T)

    /**
     * The merge runs only when from is non-null and not equal to dest. openRefresh runs on dest in
     * every case.
     */
    protected open fun mergeBean(dest: T, from: T?) {
        if (from != null) {
            if (dest != from) {
                //合并信息
                dest.mergeBean(from)
            }
        }
        dest.openRefresh()
    }

    fun getItemBean(id: String?): T? {
        return if (id != null) {
            ds.get(id)
        } else null
    }

    fun getItemBean(position: Int): T? {
        if (position < 0 || currentCount <= position || currentCount <= 0) {
            return null
        }

        val id = mDataList[position]

        return ds.get(id)
    }

    fun buildShowList() {
        mShowListData.clear()

        fillShowList(mShowListData)
    }

    protected open fun fillShowList(showList: MutableList<ItemBean>) {
        for (id in mDataList) {
            val bean = getItemBean(id)
            if (bean != null) {
                mShowListData.add(bean)
            }
        }
    }

    open fun addData(list: List<T>) {
        for (pair in list) {
            addData(pair)
        }
    }

    open fun removeData(id: String?): Boolean {
        if (id != null) {
            if (idSets.contains(id)) {
                idSets.remove(id)

                mDataList.remove(id)

                ds.remove(cacheName, id)

                return true
            }
        }

        return false
    }

    open fun readDiskCache() {}

    fun indexOf(itemId: String?): Int {
        return when (itemId) {
            null -> -1
            else -> mDataList.indexOf(itemId)
        }
    }

    open fun clearData() {
        ds.clear(cacheName)
        mDataList.clear()
        idSets.clear()
        mShowListData.clear()
        mPager?.clear()
    }

    open fun clear() {
        clearData()

        parent?.get()?.detach(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun <P : IPager> pager(): P {
        val pager = mPager ?: createPager()
        mPager = pager
        return pager as P
    }

    protected abstract fun createPager(): IPager
}
