/*
 * List item holding an optional hint string, tagged with the follow-hint adapter type; merging
 * another FollowHintBean copies its hint.
 */
package com.android.leanhub.data.user

import com.android.leanhub.data.AdapterItemType
import com.eg.common.ui.adapter.ItemBean

class FollowHintBean(itemId: String) : ItemBean(itemId) {

    init {
        addItemType(AdapterItemType.FollowHintItem.typeCode)
    }

    var hint: String? = null
        internal set

    override fun mergeBean(item: ItemBean) {
        super.mergeBean(item)
        if (item is FollowHintBean) {
            this.hint = item.hint
        }
    }
}
