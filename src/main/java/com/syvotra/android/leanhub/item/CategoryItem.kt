/*
 * Binds a CategoryBean's typeName into the upper_name text view; clicks are enabled unless
 * clickable is passed as false.
 */
package com.syvotra.android.leanhub.item

import android.view.View
import android.widget.TextView
import com.android.leanhub.data.video.CategoryBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class CategoryItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {

    private val typeName: TextView = itemView.findViewById(R.id.upper_name)

    override fun setItemData(info: ItemBean, position: Int) {
        // Any other ItemBean leaves the text untouched, so a recycled holder keeps the previous
        // category name.
        if (info is CategoryBean) {
            typeName.text = info.typeName
        }
    }
}
