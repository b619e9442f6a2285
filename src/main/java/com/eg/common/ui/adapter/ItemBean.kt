/*
 * Stores an item's view type, either as a default or per template-group name, together with
 * per-adapter refresh flags keyed by an int code. The adapter reads the type for its current
 * group, and holders clear the flag once they have bound the item.
 */
package com.eg.common.ui.adapter

open class ItemBean(val itemId: String) {

    private var itemType: Int = 0

    private val mapTemplateType = HashMap<String, Int>()

    private val mapAdapter = HashMap<Int, Boolean>()

    fun addItemType(type: Int, groupName: String? = null) {
        groupName?.let {
            mapTemplateType[it] = type
        } ?: run {
            itemType = type
        }
    }

    fun getItemType(groupName: String?): Int {
        // A group with no entry of its own falls back to the default type.
        return groupName?.let { mapTemplateType[it] ?: itemType } ?: itemType
    }

    open fun mergeBean(item: ItemBean) {
        if (this == item) {
            return
        }
        this.mapTemplateType.putAll(item.mapTemplateType)
        this.mapAdapter.putAll(item.mapAdapter)
    }

    internal fun needRefresh(code: Int): Boolean {
        // A code with no entry counts as needing refresh, so openRefresh re-enables every code at
        // once.
        return mapAdapter[code] ?: true
    }

    open fun closeRefresh(code: Int) {
        mapAdapter[code] = false
    }

    open fun openRefresh() {
        mapAdapter.clear()
    }

}
