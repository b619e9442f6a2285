/*
 * Builds selectable preference list items from preference response entries. Each bean registers
 * the PreferenceSelected adapter type when it is created, and parse copies the response id and
 * name onto it.
 */
package com.android.leanhub.data.init

import com.android.leanhub.api.init.PreferenceResp
import com.android.leanhub.data.AdapterItemType
import com.eg.common.ui.adapter.ItemBean

class PreferenceBean(itemId: String) : ItemBean(itemId) {
    var isSelected = false
    var showText: String? = null
        internal set
    internal var typeCode: String? = null

    init {
        addItemType(AdapterItemType.PreferenceSelected.typeCode)
    }

    companion object {
        fun parse(vb: PreferenceResp.PreferencesBean?): PreferenceBean? {
            if (vb == null) return null
            // The id passes through toInt(), so the item id is the integer form of preference_id.
            return PreferenceBean(vb.preference_id.toInt().toString()).also {
                it.showText = vb.preference_name
            }
        }
    }


}
