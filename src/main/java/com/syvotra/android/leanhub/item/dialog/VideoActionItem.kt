/*
 * Binds a video action row. The five views are looked up once, at construction. setItemData then
 * copies the name, the detail text and its colour, two icons and the cancel text from a
 * VideoActionBean.
 */
package com.syvotra.android.leanhub.item.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.data.VideoActionBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class VideoActionItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    private val ivCategory: ImageView = itemView.findViewById(R.id.iv_category)
    private val tvCategory: TextView = itemView.findViewById(R.id.tv_category)
    private val tvDetail: TextView = itemView.findViewById(R.id.tv_detail)
    private val ivCategory2: ImageView = itemView.findViewById(R.id.icon_category)
    private val tvcancecl: TextView = itemView.findViewById(R.id.tv_cancel)
    override fun setItemData(info: ItemBean, position: Int) {
        if (info is VideoActionBean) {
            tvCategory.text = info.actionName
            // actionColor is treated as a colour resource id and resolved through the current
            // context's resources, so it must name a colour resource rather than hold a packed
            // ARGB value.
            tvDetail.setTextColor(currentContext.resources.getColor(info.actionColor))
            tvDetail.text = info.actionDetail
            ivCategory.setImageResource(info.actionIcon)
            ivCategory2.setImageResource(info.actionIcon2)
            tvcancecl.text = info.actionCancel
        }
    }
}
