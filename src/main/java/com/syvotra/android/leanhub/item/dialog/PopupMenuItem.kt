/*
 * Fills a popup menu row's single text view from one of four bean types, choosing which field to
 * show by the bean's runtime type.
 */
package com.syvotra.android.leanhub.item.dialog

import android.view.View
import android.widget.TextView
import com.android.leanhub.data.PopupMenuBean
import com.android.video.player.bean.SpeedBean
import com.android.video.player.bean.VideoSubTitleBean
import com.android.video.player.bean.VideoTrackBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class PopupMenuItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    private val textView: TextView = itemView.findViewById(R.id.tv_info)
    override fun setItemData(info: ItemBean, position: Int) {
        // Any other ItemBean matches no branch, so the text view keeps whatever it showed before,
        // for example the text from a previous binding of a recycled row.
        when (info) {
            is SpeedBean -> textView.text = info.speedText
            is VideoSubTitleBean -> textView.text = info.titleLanguage
            is VideoTrackBean -> textView.text = info.trackText
            is PopupMenuBean -> textView.text = info.text
        }
    }
}
