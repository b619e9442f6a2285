/*
 * Row holder that binds nothing and passes false as the ItemHolder flag.
 */
package com.syvotra.android.leanhub.item.search

import android.view.View
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class SearchNoneItem(itemView: View) : ItemHolder(itemView, false) {
    override fun setItemData(info: ItemBean, position: Int) {

    }
}
