/*
 * Follow-title list item carrying a title, an expanded flag and a data-type string; it has no
 * merge logic of its own.
 */
package com.android.leanhub.data.user

import com.android.leanhub.data.AdapterItemType
import com.eg.common.ui.adapter.ItemBean

class FollowTitleBean(itemId: String) : ItemBean(itemId) {

    init {
        addItemType(AdapterItemType.FollowTitleItem.typeCode)
    }

    var title: String? = null
        internal set

    var isExpand: Boolean = false
        internal set

    internal var dataType: String? = null
}
