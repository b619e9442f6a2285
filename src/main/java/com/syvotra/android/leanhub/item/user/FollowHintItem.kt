/*
 * Binds a FollowHintBean's hint into one text view, in a row built with clickable set to false.
 */
package com.syvotra.android.leanhub.item.user

import android.view.View
import android.widget.TextView
import com.android.leanhub.data.user.FollowHintBean
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class FollowHintItem(itemView: View) : ItemHolder(itemView,false) {

    private val hintText: TextView = itemView.findViewById(R.id.hint_text)

    override fun setItemData(info: ItemBean, position: Int) {
     // Other bean types leave the previous text in place.
     if (info is FollowHintBean){
         hintText.text = info.hint
     }
    }
}
