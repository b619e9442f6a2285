/*
 * A non-clickable title row that copies a PreferenceTitleBean's showText into its one text view.
 * It binds the same bean the same way as the hint row does.
 */
package com.syvotra.android.leanhub.item.init

import android.view.View
import android.widget.TextView
import com.android.leanhub.data.init.PreferenceTitleBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class PreferenceTitleItem(itemView: View) : ItemHolder(itemView, false) {
    private val text: TextView = itemView.findViewById(R.id.show_text)
    override fun setItemData(info: ItemBean, position: Int) {
        if (info is PreferenceTitleBean) text.text = info.showText
    }
}
