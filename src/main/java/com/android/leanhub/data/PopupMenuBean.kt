/*
 * Adapter item bean tagged with the popup-menu item type, carrying optional text.
 */
package com.android.leanhub.data

import com.eg.common.ui.adapter.ItemBean

class PopupMenuBean(itemId: String) : ItemBean(itemId) {

    init {
        addItemType(AdapterItemType.PopupMenu.typeCode)
    }

    var text: String? = null
}
