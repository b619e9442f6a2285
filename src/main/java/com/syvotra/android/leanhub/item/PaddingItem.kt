/*
 * Non-clickable holder whose binding ignores its data, so only its inflated layout takes up space.
 */
package com.syvotra.android.leanhub.item

import android.view.View
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class PaddingItem(itemView: View) : ItemHolder(itemView, false) {

    override fun setItemData(info: ItemBean, position: Int) {}

}
