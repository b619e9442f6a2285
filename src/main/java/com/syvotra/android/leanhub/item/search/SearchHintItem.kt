/*
 * Binds a search hint row: when the bound item is a SearchHintBean, its keyWord is shown as a text
 * line, and any other item type leaves the row as it was.
 */
package com.syvotra.android.leanhub.item.search

import android.text.Html
import android.view.View
import android.widget.TextView
import com.android.leanhub.data.search.SearchHintBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class SearchHintItem(itemView: View) : ItemHolder(itemView) {
    private val hintText : TextView = itemView.findViewById(R.id.hint_content)
    override fun setItemData(info: ItemBean, position: Int) {
        if (info is SearchHintBean) {
            // Html.fromHtml turns markup in keyWord into styled text, so highlighted parts show
            // formatted rather than as raw tags.
            hintText.text = Html.fromHtml(info.keyWord)
        }
    }
}
