/*
 * Supplies one category list cache per key from a single shared manager, and each cache is backed
 * by the local database. The key doubles as a parent id: reading from disk loads every stored
 * category whose parent_id equals it. Saving writes a bean back to the row with the same type_id.
 * Each bean is tagged as a category item before display, and paging goes through a TurnPageHolder
 * bound to the cache.
 */
package com.android.leanhub.base.cache

import com.android.leanhub.base.TurnPageHolder
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.CategoryBean
import com.android.leanhub.db.CategoryTable
import com.android.leanhub.db.CategoryTable_Table
import com.eg.common.ui.cache.CacheDataSource
import com.eg.common.ui.cache.IPager
import com.eg.common.ui.cache.ListCacheManager
import com.eg.common.ui.cache.ListDataCache
import com.ej.common.db.DbManager
import com.raizlabs.android.dbflow.sql.language.OperatorGroup

class CategoryCacheManager private constructor() : ListCacheManager<CategoryBean>() {
    companion object {
        val INSTANCE = CategoryCacheManager()
        const val rootParentId = "0"
    }

    override fun createLayerListCache(
        key: String,
        ds: CacheDataSource<CategoryBean>
    ): ListDataCache<CategoryBean> {
        return LayerCategoryCache(key, ds)
    }

    private class LayerCategoryCache(key: String, ds: CacheDataSource<CategoryBean>) :
        ListDataCache<CategoryBean>(key, ds) {
        override fun readDiskCache() {
            // The lock is held on the cache itself, so two disk reads on the same cache can't
            // interleave their addData calls.
            synchronized(this) {
                val category = DbManager.INSTANCE
                    .select(
                        CategoryTable::class.java,
                        OperatorGroup.clause(CategoryTable_Table.parent_id.eq(cacheName))
                    ).queryList()

                category.forEach {
                    val cBean = CategoryBean.parse(it)
                    addData(cBean, false)
                }
            }
        }

        override fun save(bean: CategoryBean) {
            // Looks up the row whose type_id matches the bean's itemId and overwrites its fields.
            // With no match, a new CategoryTable is filled instead.
            val model = DbManager.INSTANCE.select(
                CategoryTable::class.java,
                OperatorGroup.clause(CategoryTable_Table.type_id.eq(bean.itemId))
            ).querySingle() ?: CategoryTable()

            model.typeId = bean.itemId
            model.iconUrl = bean.iconUrl
            model.typeName = bean.typeName
            model.parentId = bean.parentId
            model.updateTime = bean.updateTime
            model.childType = bean.hasChild.toString()

            DbManager.INSTANCE.save(model)
        }

        override fun processData(bean: CategoryBean) {
            bean.addItemType(AdapterItemType.Category.typeCode)
        }

        override fun createPager(): IPager {
            return TurnPageHolder(this)
        }
    }
}
