package com.syvotra.android.leanhub.item

import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.ej.common.screen.ScreenUtils
import android.view.View

/**
 * Not clickable. The width is set on each bind, and a view without layout params keeps its width.
 */
class LoadingItem(itemView: View) : ItemHolder(itemView, false) {

    override fun setItemData(info: ItemBean, position: Int) {
        // Stretch the loading item to the full screen width
        itemView.layoutParams
            ?.run { width = ScreenUtils.getScreenWith(itemView.context) }
    }

}
