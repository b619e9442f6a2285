/*
 * Builds category list items either from a network category bean or from a stored category table
 * row, copying name, icon, parent and child flag into fields only this module may set.
 */
package com.android.leanhub.data.video

import com.android.leanhub.api.common.CategoriesBean
import com.android.leanhub.db.CategoryTable
import com.eg.common.ui.adapter.ItemBean

 class CategoryBean(itemId: String) : ItemBean(itemId) {
    var typeName: String? = null
        internal set
    var iconUrl: String? = null
        internal set
    var parentId: String? = null
        internal set
    internal var updateTime: Long = 0
    var hasChild = false
        internal set

    companion object{
        internal fun parse(b: CategoriesBean?): CategoryBean? {
            // A missing bean or missing id yields null, so callers must skip such entries.
            if (b?.cid == null) {
                return null
            }
            return CategoryBean(b.cid.toString()).apply {
                iconUrl = b.icon
                typeName = b.name
                parentId = b.pid.toString()
                // Only a has_sub of exactly 1 marks children.
                hasChild = b.has_sub == 1
                // The parse moment becomes the update time, whereas the table path keeps the
                // stored value.
                updateTime = System.currentTimeMillis()
            }
        }

        internal fun parse(b: CategoryTable): CategoryBean {
            return CategoryBean(b.typeId).apply {
                typeName = b.typeName
                iconUrl = b.iconUrl
                parentId = b.parentId
                updateTime = b.updateTime
                // String.toBoolean is true only for "true" ignoring case; null or other text gives
                // false.
                hasChild = b.childType?.toBoolean() ?: false
            }
        }
    }
}
