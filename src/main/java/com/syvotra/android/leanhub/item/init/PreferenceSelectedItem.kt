/*
 * Renders a selectable preference option whose text colour and background follow the bean's
 * isSelected flag. A tap on the text is reported through onItemEvent as the selected event.
 */
package com.syvotra.android.leanhub.item.init

import android.view.View
import android.widget.TextView
import com.android.leanhub.data.init.PreferenceBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.eg.common.ui.helper.EventHelper

class PreferenceSelectedItem(itemView: View) : ItemHolder(itemView, true) {
    /**事件*/
    companion object {
        /**
         * The event name passed to onItemEvent when the option text is tapped.
         */
        const val ActionSelected = "selected"
    }

    private val txtView: TextView = itemView.findViewById(R.id.show_text)
    override fun setItemData(info: ItemBean, position: Int) {
        if (info is PreferenceBean) {
            txtView.text = info.showText
            // Each branch sets both the colour and the background, so a recycled row does not
            // carry over the look of the other state.
            if (info.isSelected) {
                txtView.setTextColor(resources.getColor(R.color.colorFFFFFF))
                txtView.setBackgroundResource(R.drawable.btn_main_selected)
            } else {
                txtView.setTextColor(resources.getColor(R.color.colorA0A0A0))
                txtView.setBackgroundResource(R.drawable.btn_main_unselected)
            }
        }
        // This runs for every bound item, whether or not it is a PreferenceBean.
        EventHelper.interceptOnClick(txtView) { onItemEvent(ActionSelected) }
    }
}
