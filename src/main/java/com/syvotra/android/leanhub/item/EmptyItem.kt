/*
 * Placeholder holder whose binding ignores the ItemBean, leaving the inflated view unchanged.
 */
package com.syvotra.android.leanhub.item

import android.view.View
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class EmptyItem(itemView: View) : ItemHolder(itemView) {

    override fun setItemData(info: ItemBean, position: Int) {}

}
