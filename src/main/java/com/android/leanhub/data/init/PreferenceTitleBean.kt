/*
 * Adapter item that holds only the display text for a preference heading.
 */
package com.android.leanhub.data.init

import com.eg.common.ui.adapter.ItemBean

class PreferenceTitleBean(itemId: String) : ItemBean(itemId) {
    var showText: String? = null
}
